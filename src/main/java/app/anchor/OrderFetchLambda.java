/*
 * Kotlin suspend lambda that passes an OrderV4 to the owning fragment's module item factory
 * through updateOrder. invoke clones the lambda around the given order via create and runs the
 * body at once; the body never suspends, so the update happens before invoke returns Unit.
 */
package app.anchor;

import com.dorvono.peppersdk.model.order.OrderV4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OrderFetchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create on the fresh copy and read by invokeSuspend; it stays null on an instance
     * not made through create.
     */
    public Object order;
    public final AnchorFragment owner;

    public OrderFetchLambda(AnchorFragment anchorFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = anchorFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        OrderFetchLambda orderFetchLambda = new OrderFetchLambda(this.owner, continuation);
        orderFetchLambda.order = obj;
        return orderFetchLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        OrderFetchLambda orderFetchLambda = (OrderFetchLambda) create((OrderV4) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        orderFetchLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.owner.getModuleItemFactory().updateOrder((OrderV4) this.order);
        return Unit.INSTANCE;
    }
}
