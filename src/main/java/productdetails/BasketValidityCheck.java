/*
 * Suspend lambda that turns four combined values into a Boolean that says whether the basket
 * action is allowed. Each invoke builds a fresh instance, stores the inputs and evaluates them at
 * once, without suspending.
 */
package productdetails;

import app.session.Product;

import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

public final class BasketValidityCheck extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public boolean isSelected;
    public Product product;
    public int quantity;
    public AddToBasketUseCase.ProductValidationError validationError;

    public BasketValidityCheck(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override // kotlin.jvm.functions.Function5
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int intValue = ((Number) obj2).intValue();
        Product product = (Product) obj3;
        AddToBasketUseCase.ProductValidationError addToBasketUseCase$ProductValidationError = (AddToBasketUseCase.ProductValidationError) obj4;
        // The arity is 5: four values plus the trailing continuation.
        BasketValidityCheck basketValidityCheck = new BasketValidityCheck(5, (Continuation) obj5);
        basketValidityCheck.isSelected = booleanValue;
        basketValidityCheck.quantity = intValue;
        basketValidityCheck.product = product;
        basketValidityCheck.validationError = addToBasketUseCase$ProductValidationError;
        return basketValidityCheck.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.isSelected;
        int i = this.quantity;
        Product product = this.product;
        AddToBasketUseCase.ProductValidationError addToBasketUseCase$ProductValidationError = this.validationError;
        // A null product always gives false. Otherwise the result is true when the item is
        // selected with quantity 0, or when there is no validation error and the quantity is
        // positive. Examples with a product present: not selected and quantity 0 gives false;
        // quantity 3 with no error gives true; quantity 3 with an error gives false.
        return Boolean.valueOf(product != null && ((z && i == 0) || (addToBasketUseCase$ProductValidationError == null && i > 0)));
    }
}
