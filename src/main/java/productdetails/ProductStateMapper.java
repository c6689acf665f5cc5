/*
 * Suspend lambda that bundles a product with its in-basket and availability flags into a kotlin
 * Triple, in that order, for each combined emission. It builds a fresh instance for each invoke
 * and never suspends.
 */
package productdetails;

import app.session.Product;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class ProductStateMapper extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public boolean isAvailable;
    public boolean isInBasket;
    public Product product;

    public ProductStateMapper(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // A null product passes through the cast unchanged. Both Boolean arguments must be
        // non-null, or unboxing throws.
        Product product = (Product) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        boolean booleanValue2 = ((Boolean) obj3).booleanValue();
        // A fresh instance per call keeps each emission's values separate. The arity of 4 is three
        // inputs plus the continuation.
        ProductStateMapper productStateMapper = new ProductStateMapper(4, (Continuation) obj4);
        productStateMapper.product = product;
        productStateMapper.isInBasket = booleanValue;
        productStateMapper.isAvailable = booleanValue2;
        return productStateMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Example: product p, false, true gives Triple(p, false, true), which is returned
        // directly.
        return new Triple(this.product, Boolean.valueOf(this.isInBasket), Boolean.valueOf(this.isAvailable));
    }
}
