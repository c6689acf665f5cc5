/*
 * Suspend lambda that gathers five inputs into a List of Booleans. invoke unboxes the arguments
 * onto a new instance and calls invokeSuspend, which builds the list right away. The int input is
 * reduced to whether it is positive.
 */
package app.locations2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.collections.ArraysKt;

import kotlin.jvm.functions.Function6;

public final class FlagsToListContinuation extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public boolean flag;
    /**
     * Only its sign matters: it becomes true when above zero, so 0 and negative counts both give
     * false.
     */
    public int count;
    public boolean first;
    public boolean second;
    public boolean third;

    @Override
    public final Object invoke(Object a, Object b, Object c, Object d, Object e, Object f) {
        boolean flag = (Boolean) a;
        int count = ((Number) b).intValue();
        boolean first = (Boolean) c;
        boolean second = (Boolean) d;
        boolean third = (Boolean) e;
        Continuation continuation = (Continuation) f;
        FlagsToListContinuation continuation2 = new FlagsToListContinuation(continuation);
        continuation2.flag = flag;
        continuation2.count = count;
        continuation2.first = first;
        continuation2.second = second;
        continuation2.third = third;
        return continuation2.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Order follows the arguments, so flag=true, count=0, first=false, second=true,
        // third=false gives [true, false, false, true, false].
        return ArraysKt.toList(new Boolean[]{(Boolean) this.flag, this.count > 0,
                (Boolean) this.first, (Boolean) this.second, (Boolean) this.third});
    }

    public FlagsToListContinuation(Continuation continuation) {
        super(6, continuation);
    }
}
