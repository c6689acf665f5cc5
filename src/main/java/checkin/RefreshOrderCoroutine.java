/*
 * A coroutine body that reloads a CurrentOrderManager's order and pending order from its storage
 * into currentOtt and currentPreOrder. invoke makes a fresh instance for the given scope and
 * continuation and runs it at once. Nothing suspends, so both values are set in that step and Unit
 * is returned.
 */
package checkin;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshOrderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CurrentOrderManager owner;

    public RefreshOrderCoroutine(CurrentOrderManager currentOrderManager, Continuation continuation) {
        super(2, continuation);
        this.owner = currentOrderManager;
    }

    @Override 
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new RefreshOrderCoroutine(this.owner, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshOrderCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The two writes are separate, with currentOtt first, so a read between them sees the new
        // order next to the old pending order.
        this.owner.currentOtt.setValue(this.owner.storage.getOrder());
        this.owner.currentPreOrder.setValue(this.owner.storage.getPendingOrder());
        return Unit.INSTANCE;
    }
}
