/*
 * A coroutine body that posts an OrderSelectionEvent carrying a captured OrderV4 on the owning
 * CurrentOrderManager's event bus. invoke builds a fresh instance through create and runs it
 * immediately. The body never suspends, so the event is posted in that one step and Unit is
 * returned.
 */
package checkin;

import com.dorvono.peppersdk.model.order.OrderV4;

import app.events.OrderSelectionEvent;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class OrderSelectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OrderV4 order;

    public final CurrentOrderManager owner;

    public OrderSelectCoroutine(CurrentOrderManager currentOrderManager, OrderV4 orderV4, Continuation continuation) {
        super(2, continuation);
        this.owner = currentOrderManager;
        this.order = orderV4;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // The order is copied because invokeSuspend reads it from the new instance, not from this
        // one.
        return new OrderSelectCoroutine(this.owner, this.order, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OrderSelectCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before the event is posted.
        ResultKt.throwOnFailure(obj);
        this.owner.eventBus.post(new OrderSelectionEvent(this.order));
        return Unit.INSTANCE;
    }
}
