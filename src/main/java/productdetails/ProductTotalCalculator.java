/*
 * Suspend lambda that multiplies a quantity by a unit price and returns the total as a Double,
 * with no suspension point.
 */
package productdetails;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ProductTotalCalculator extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public int quantity;
    public double unitPrice;

    public ProductTotalCalculator(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Quantity comes first and price second. intValue truncates any fraction, so a Number of
        // 2.9 becomes quantity 2.
        int intValue = ((Number) obj).intValue();
        double doubleValue = ((Number) obj2).doubleValue();
        ProductTotalCalculator productTotalCalculator = new ProductTotalCalculator(3, (Continuation) obj3);
        productTotalCalculator.quantity = intValue;
        productTotalCalculator.unitPrice = doubleValue;
        return productTotalCalculator.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The int is widened to double before the multiplication. Example: quantity 3 and unit
        // price 2.5 give 7.5, and quantity 0 gives 0.0.
        return new Double(this.quantity * this.unitPrice);
    }
}
