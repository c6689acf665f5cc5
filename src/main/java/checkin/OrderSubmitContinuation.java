/*
 * A coroutine body that takes an OrderV4 as its first argument and hands it to
 * CurrentOrderManager.updateCurrentPreOrder. create stores the argument in the new instance's
 * order field, and invoke casts it to OrderV4 and runs that instance at once. invokeSuspend reads
 * the order back, and since nothing suspends, Unit is returned in one step.
 */
package checkin;

import com.dorvono.peppersdk.model.order.OrderV4;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;

public final class OrderSubmitContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Not final, because create assigns it after construction; it stays null on an instance made
     * only by the constructor.
     */
    public Object order;
    public final CurrentOrderManager owner;

    public OrderSubmitContinuation(CurrentOrderManager currentOrderManager, Continuation continuation) {
        super(2, continuation);
        this.owner = currentOrderManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        OrderSubmitContinuation orderSubmitContinuation = new OrderSubmitContinuation(this.owner, continuation);
        orderSubmitContinuation.order = obj;
        return orderSubmitContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-OrderV4 argument throws ClassCastException here, while null passes the cast.
        return ((OrderSubmitContinuation) create((OrderV4) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.owner.updateCurrentPreOrder((OrderV4) this.order);
        return Unit.INSTANCE;
    }
}
