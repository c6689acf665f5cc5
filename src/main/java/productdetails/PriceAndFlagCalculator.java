/*
 * Suspend lambda that packs a price and a flag into a kotlin Pair. It builds a fresh instance for
 * each invoke and returns the result without suspending.
 */
package productdetails;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class PriceAndFlagCalculator extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean flag;
    public double price;

    public PriceAndFlagCalculator(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        double doubleValue = ((Number) obj).doubleValue();
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        // The arity is 3: two values plus the continuation. The first argument must be a Number
        // and the second a Boolean, or the casts throw.
        PriceAndFlagCalculator priceAndFlagCalculator = new PriceAndFlagCalculator(3, (Continuation) obj3);
        priceAndFlagCalculator.price = doubleValue;
        priceAndFlagCalculator.flag = booleanValue;
        return priceAndFlagCalculator.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Example: inputs 4.5 and true give Pair(4.5, true), with the price boxed as a Double and
        // the flag as a Boolean.
        return new Pair(new Double(this.price), Boolean.valueOf(this.flag));
    }
}
