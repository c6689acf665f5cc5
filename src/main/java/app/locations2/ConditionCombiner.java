/*
 * Three-Boolean suspend lambda whose rule is chosen by kind. invoke copies the three flags and
 * kind onto a fresh instance and runs invokeSuspend straight away, which returns a Boolean without
 * suspending.
 */
package app.locations2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function4;

public final class ConditionCombiner extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    /**
     * Selects the rule: 0 picks the first rule, and any other value picks the second.
     */
    public final int kind;
    public boolean first;
    public boolean second;
    public boolean third;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Casting Object to boolean unboxes a Boolean, so a null argument throws.
        boolean first = (boolean) obj;
        boolean second = (boolean) obj2;
        boolean third = (boolean) obj3;
        Continuation continuation = (Continuation) obj4;
        ConditionCombiner combiner;
        switch (this.kind) {
            case 0:
                combiner = new ConditionCombiner(4, continuation, 0);
                combiner.first = first;
                combiner.second = second;
                combiner.third = third;
                return combiner.invokeSuspend(Unit.INSTANCE);
            default:
                combiner = new ConditionCombiner(4, continuation, 1);
                combiner.first = first;
                combiner.second = second;
                combiner.third = third;
                return combiner.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        boolean bool = this.first;
        boolean bool2 = this.second;
        boolean bool3 = this.third;
        switch (this.kind) {
            case 0:
                // Kind 0 is true unless first is set without both others, so (true, true, false)
                // gives false and (false, false, false) gives true.
                if (bool && (!bool2 || !bool3)) {
                    return false;
                }
                break;
            default:
                // Other kinds need third plus at least one of first or second, so (false, true,
                // true) gives true and (true, true, false) gives false.
                if (!bool3 || (!bool && !bool2)) {
                    return false;
                }
                break;
        }
        return true;
    }

    public ConditionCombiner(int parameterCount, Continuation continuation, int i) {
        super(parameterCount, continuation);
        this.kind = i;
    }
}
