/*
 * A suspend lambda that takes an OrderV4 and passes it with its CurrentOrderManager to
 * CurrentOrderManager.updateCurrentOtt, then returns Unit. Each invoke builds a fresh instance
 * through create, which stores the order, and runs it at once. The body never suspends.
 */
package checkin;

import com.dorvono.peppersdk.model.order.OrderV4;

public final class OrderHandlingCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object order;
    public final CurrentOrderManager orderManager;

    public OrderHandlingCoroutine(CurrentOrderManager currentOrderManager, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.orderManager = currentOrderManager;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        OrderHandlingCoroutine orderHandlingCoroutine = new OrderHandlingCoroutine(this.orderManager, continuation);
        orderHandlingCoroutine.order = obj;
        return orderHandlingCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OrderHandlingCoroutine) create((OrderV4) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failed Result, this rethrows its exception before
        // the order is used.
        kotlin.ResultKt.throwOnFailure(obj);
        CurrentOrderManager.updateCurrentOtt(this.orderManager, (OrderV4) this.order);
        return kotlin.Unit.INSTANCE;
    }
}
