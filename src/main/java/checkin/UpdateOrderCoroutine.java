/*
 * A coroutine body that reads the stored order from a CurrentOrderManager's storage and passes it
 * to the static CurrentOrderManager.updateCurrentOtt. invoke creates a fresh instance for the
 * scope and continuation and runs it immediately. Nothing suspends, so the update happens in that
 * single step and Unit is returned.
 */
package checkin;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class UpdateOrderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CurrentOrderManager owner;

    public UpdateOrderCoroutine(CurrentOrderManager currentOrderManager, Continuation continuation) {
        super(2, continuation);
        this.owner = currentOrderManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new UpdateOrderCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateOrderCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before storage is read.
        ResultKt.throwOnFailure(obj);
        CurrentOrderManager currentOrderManager = this.owner;
        CurrentOrderManager.updateCurrentOtt(currentOrderManager, currentOrderManager.storage.getOrder());
        return Unit.INSTANCE;
    }
}
