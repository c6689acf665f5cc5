/*
 * Suspend lambda that pairs a Boolean and an int into a kotlin Pair. invoke unboxes both
 * arguments, stores them on a new instance and runs invokeSuspend at once, which builds the Pair
 * without suspending.
 */
package app.locations2;

import kotlin.Pair;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

public final class BoolIntPairContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * First component of the Pair, copied from invoke's first argument.
     */
    public boolean flag;
    /**
     * Second component, taken from any Number through intValue, so a Long or Double argument is
     * truncated.
     */
    public int count;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean flag = (Boolean) obj;
        int count = ((Number) obj2).intValue();
        BoolIntPairContinuation continuation = new BoolIntPairContinuation(3, (Continuation<?>) obj3);
        continuation.flag = flag;
        continuation.count = count;
        // The third argument is the caller's continuation; the new instance, not this one, carries
        // the values.
        return continuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        boolean bool = this.flag;
        return new Pair(Boolean.valueOf(bool), Integer.valueOf(this.count));
    }

    public BoolIntPairContinuation(int parameterCount, Continuation continuation) {
        super(parameterCount, continuation);
    }
}
