/*
 * A coroutine body that posts an OrderUpdateEvent with a null order on the owning
 * CurrentOrderManager's event bus. invoke creates a fresh instance for the given scope and
 * continuation and runs it at once. The body never suspends, so it finishes in that single step
 * and returns Unit.
 */
package checkin;

import app.events.OrderUpdateEvent;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ClearFormCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CurrentOrderManager owner;

    public ClearFormCoroutine(CurrentOrderManager currentOrderManager, Continuation continuation) {
        // Arity 2 matches the scope and continuation arguments taken by invoke.
        super(2, continuation);
        this.owner = currentOrderManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ClearFormCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearFormCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any event is posted.
        ResultKt.throwOnFailure(obj);
        this.owner.eventBus.post(new OrderUpdateEvent(null));
        return Unit.INSTANCE;
    }
}
