/*
 * A coroutine body that reads the pending order from a CurrentOrderManager's storage and passes it
 * to the static CurrentOrderManager.updateCurrentPreOrder. invoke creates a fresh instance for the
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

public final class UpdateOrderDetailCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CurrentOrderManager owner;

    public UpdateOrderDetailCoroutine(CurrentOrderManager currentOrderManager, Continuation continuation) {
        super(2, continuation);
        this.owner = currentOrderManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new UpdateOrderDetailCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateOrderDetailCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before storage is read.
        ResultKt.throwOnFailure(obj);
        CurrentOrderManager currentOrderManager = this.owner;
        CurrentOrderManager.updateCurrentPreOrder(currentOrderManager, currentOrderManager.storage.getPendingOrder());
        return Unit.INSTANCE;
    }
}
