/*
 * Suspend predicate over a Lifecycle.State that returns true only when the state is exactly
 * CREATED. invoke builds a copy holding the state through create and evaluates it at once, without
 * suspending.
 */
package app.module;

import androidx.lifecycle.Lifecycle;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IsCreatedCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;

    public IsCreatedCheck(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The arity is always 2 here, whatever value the instance being copied was built with.
        IsCreatedCheck isCreatedCheck = new IsCreatedCheck(2, continuation);
        isCreatedCheck.state = obj;
        return isCreatedCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((IsCreatedCheck) create((Lifecycle.State) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Equality, not ordering: STARTED and RESUMED give false here even though they come after
        // CREATED.
        return Boolean.valueOf(((Lifecycle.State) this.state) == Lifecycle.State.CREATED);
    }
}
