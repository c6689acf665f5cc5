/*
 * Suspend lambda that merges four boolean values into one result chosen by variant. invoke copies
 * the four values into a fresh instance of the same variant, or of variant 4 for any unknown
 * variant, and calls invokeSuspend at once, so the result is computed without suspending. Variant
 * 0 returns the four flags as a list in argument order. Variants 1 and 2 return the AND of all
 * four. Variants 3 and 4 return true only when the first three flags are true and the fourth is
 * false.
 */
package app.locations2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

public final class FlagCombiner extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public final int variant;
    /**
     * invoke copies the argument values into these fields before invokeSuspend reads them; on a
     * bare instance they stay false.
     */
    public boolean first;
    public boolean second;
    public boolean third;
    public boolean fourth;

    public FlagCombiner(int arity, Continuation continuation, int variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        Object flow;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        boolean booleanValue3 = ((Boolean) obj3).booleanValue();
        boolean booleanValue4 = ((Boolean) obj4).booleanValue();
        Continuation continuation = (Continuation) obj5;
        switch (this.variant) {
            case 0:
                // Each call gets its own instance, so the four values of one invocation never mix
                // with those of another.
                FlagCombiner flagCombiner = new FlagCombiner(5, continuation, 0);
                flagCombiner.first = booleanValue;
                flagCombiner.second = booleanValue2;
                flagCombiner.third = booleanValue3;
                flagCombiner.fourth = booleanValue4;
                flow = flagCombiner.invokeSuspend(Unit.INSTANCE);
                return flow;
            case 1:
                FlagCombiner flagCombiner2 = new FlagCombiner(5, continuation, 1);
                flagCombiner2.first = booleanValue;
                flagCombiner2.second = booleanValue2;
                flagCombiner2.third = booleanValue3;
                flagCombiner2.fourth = booleanValue4;
                flow = flagCombiner2.invokeSuspend(Unit.INSTANCE);
                return flow;
            case 2:
                FlagCombiner flagCombiner3 = new FlagCombiner(5, continuation, 2);
                flagCombiner3.first = booleanValue;
                flagCombiner3.second = booleanValue2;
                flagCombiner3.third = booleanValue3;
                flagCombiner3.fourth = booleanValue4;
                flow = flagCombiner3.invokeSuspend(Unit.INSTANCE);
                return flow;
            case 3:
                FlagCombiner flagCombiner4 = new FlagCombiner(5, continuation, 3);
                flagCombiner4.first = booleanValue;
                flagCombiner4.second = booleanValue2;
                flagCombiner4.third = booleanValue3;
                flagCombiner4.fourth = booleanValue4;
                flow = flagCombiner4.invokeSuspend(Unit.INSTANCE);
                return flow;
            // Any variant other than 0 to 3, negatives included, builds a variant-4 instance, and
            // that variant's result matches variant 3.
            default:
                FlagCombiner flagCombiner5 = new FlagCombiner(5, continuation, 4);
                flagCombiner5.first = booleanValue;
                flagCombiner5.second = booleanValue2;
                flagCombiner5.third = booleanValue3;
                flagCombiner5.fourth = booleanValue4;
                flow = flagCombiner5.invokeSuspend(Unit.INSTANCE);
                return flow;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows a failure carried in obj; invoke passes Unit, so the flags are read
                // straight away.
                ResultKt.throwOnFailure(obj);
                // The list keeps argument order: inputs (true, false, true, true) give [true,
                // false, true, true].
                return kotlin.collections.CollectionsKt.listOf(new Boolean[]{Boolean.valueOf(this.first), Boolean.valueOf(this.second), Boolean.valueOf(this.third), Boolean.valueOf(this.fourth)});
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // All four flags must be true; one false, as in (true, true, false, true), makes
                // the result false.
                return Boolean.valueOf(this.first && this.second && this.third && this.fourth);
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return Boolean.valueOf(this.first && this.second && this.third && this.fourth);
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // The fourth flag is negated: (true, true, true, false) gives true, while (true,
                // true, true, true) gives false.
                return Boolean.valueOf(this.first && this.second && this.third && !this.fourth);
            default:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return Boolean.valueOf(this.first && this.second && this.third && !this.fourth);
        }
    }
}
