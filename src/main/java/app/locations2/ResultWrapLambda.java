/*
 * Suspend lambda that pairs a boolean with the value inside a ValueHolder, with variant fixing the
 * order of arguments and result. Variant 0 takes (Boolean, ValueHolder) and returns Pair(flag,
 * value); any other variant takes (ValueHolder, Boolean) and returns Pair(value, flag). invoke
 * copies the inputs into a new instance, wrapping the value in a fresh ValueHolder, and runs
 * invokeSuspend at once.
 */
package app.locations2;

import common.ValueHolder;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ResultWrapLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int variant;
    public boolean flag;
    public ValueHolder holder;

    public ResultWrapLambda(int n, Continuation continuation, int n2) {
        super(n, continuation);
        this.variant = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.variant) {
            case 0: {
                boolean bl = ((Boolean) object).booleanValue();
                Object value = ((ValueHolder) object2).value;
                ResultWrapLambda lambda = new ResultWrapLambda(3, (Continuation) object3, 0);
                lambda.flag = bl;
                lambda.holder = new ValueHolder(value);
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                Object value = ((ValueHolder) object).value;
                boolean bl = ((Boolean) object2).booleanValue();
                // Any non-zero variant becomes 1, and invokeSuspend treats it like every other
                // non-zero variant.
                ResultWrapLambda lambda = new ResultWrapLambda(3, (Continuation) object3, 1);
                lambda.holder = new ValueHolder(value);
                lambda.flag = bl;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        int n = this.variant;
        if (n != 0) {
            ResultKt.throwOnFailure(object);
            Object value = this.holder.value;
            boolean bl = this.flag;
            // The holder is unwrapped here, so the Pair holds the bare value rather than a
            // ValueHolder.
            object = new Pair(value, Boolean.valueOf(bl));
            return object;
        }
        ResultKt.throwOnFailure(object);
        boolean bl = this.flag;
        Object value = this.holder.value;
        object = new Pair(Boolean.valueOf(bl), value);
        return object;
    }
}
