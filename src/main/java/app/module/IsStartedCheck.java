/*
 * Suspend predicate that checks whether a Lifecycle.State is at least STARTED. Each invoke creates
 * a copy holding the state through create and returns the Boolean from invokeSuspend directly.
 */
package app.module;

import androidx.lifecycle.Lifecycle;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IsStartedCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create and cast to Lifecycle.State when the body runs.
     */
    public Object state;

    public IsStartedCheck(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        IsStartedCheck isStartedCheck = new IsStartedCheck(2, continuation);
        isStartedCheck.state = obj;
        return isStartedCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((IsStartedCheck) create((Lifecycle.State) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Uses the enum order DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED, so STARTED and
        // RESUMED give true and the three earlier states give false.
        return Boolean.valueOf(((Lifecycle.State) this.state).compareTo(Lifecycle.State.STARTED) >= 0);
    }
}
