/*
 * Builds the add-to-basket button label from six values that a Function7 suspend lambda combines.
 * Each invoke makes a fresh instance, copies its arguments into fields and runs invokeSuspend at
 * once. invokeSuspend never suspends, so the label string comes straight back. The choice of text
 * depends on the error-message flag, the quantity, showPrice, validity, and whether the validation
 * error is a ProductUnavailableError. Prices are formatted through CurrencyFormatter using the
 * fragment's config data manager.
 */
package productdetails;

import app.error.handling.CurrencyFormatter;
import app.placeholder.Placeholder;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function7;

public final class AddToBasketMessageBuilder extends SuspendLambda implements Function7<Object, Object, Object, Object, Object, Object, Object, Object> {
    public final ProductDetailsOc2Fragment fragment;
    public boolean hasErrorMessage;
    public boolean isValid;
    public boolean showPrice;
    public int quantity;
    public double unitPrice;
    public AddToBasketUseCase.ProductValidationError validationError;

    public AddToBasketMessageBuilder(ProductDetailsOc2Fragment productDetailsOc2Fragment, Continuation continuation) {
        // The arity is 7: six values plus the continuation, which comes last.
        super(7, continuation);
        this.fragment = productDetailsOc2Fragment;
    }

    @Override // kotlin.jvm.functions.Function7
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7) {
        double doubleValue = ((Number) obj).doubleValue();
        int intValue = ((Number) obj2).intValue();
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        AddToBasketUseCase.ProductValidationError addToBasketUseCase$ProductValidationError = (AddToBasketUseCase.ProductValidationError) obj4;
        boolean booleanValue2 = ((Boolean) obj5).booleanValue();
        boolean booleanValue3 = ((Boolean) obj6).booleanValue();
        // A new instance per call keeps one call's inputs from overwriting another call's fields.
        AddToBasketMessageBuilder addToBasketMessageBuilder = new AddToBasketMessageBuilder(this.fragment, (Continuation) obj7);
        addToBasketMessageBuilder.unitPrice = doubleValue;
        addToBasketMessageBuilder.quantity = intValue;
        addToBasketMessageBuilder.showPrice = booleanValue;
        addToBasketMessageBuilder.validationError = addToBasketUseCase$ProductValidationError;
        addToBasketMessageBuilder.isValid = booleanValue2;
        addToBasketMessageBuilder.hasErrorMessage = booleanValue3;
        return addToBasketMessageBuilder.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value carries a failure, this rethrows it before any field is read.
        ResultKt.throwOnFailure(obj);
        double d = this.unitPrice;
        int i = this.quantity;
        boolean z = this.showPrice;
        AddToBasketUseCase.ProductValidationError addToBasketUseCase$ProductValidationError = this.validationError;
        boolean z2 = this.isValid;
        boolean z3 = this.hasErrorMessage;
        ProductDetailsOc2Fragment productDetailsOc2Fragment = this.fragment;
        // When hasErrorMessage is true, a quantity of 0 gives the select-quantity text first.
        // Otherwise showPrice together with isValid gives the price-only label. The remaining
        // cases pick pp_add_to_basket_menu_item_tip when invalid,
        // refund_summary_quit_confirmation_part_1 for ProductUnavailableError, and
        // pp_oc2_btn_text_add_to_basket otherwise. With no error message, showPrice plus isValid
        // gives the quantity-and-price label. Example: flag false, quantity 2, unitPrice 3.5, both
        // booleans true gives quantity "2" and a price formatted from 3.5, which is the unit
        // price, not 7.0.
        return z3 ? i == 0 ? productDetailsOc2Fragment.getResourceManager().getString(R.string.pp_oc2_btn_text_select_quantity) : (z && z2) ? productDetailsOc2Fragment.getResourceManager().getString(R.string.pp_oc2_btn_text_add_price_to_basket, new Placeholder("price", CurrencyFormatter.INSTANCE.formatCurrency(productDetailsOc2Fragment.getConfigDataManager(), d).toString())) : !z2 ? productDetailsOc2Fragment.getResourceManager().getString(R.string.pp_add_to_basket_menu_item_tip) : addToBasketUseCase$ProductValidationError instanceof AddToBasketUseCase.ProductValidationError.ProductUnavailableError ? productDetailsOc2Fragment.getResourceManager().getString(R.string.refund_summary_quit_confirmation_part_1) : productDetailsOc2Fragment.getResourceManager().getString(R.string.pp_oc2_btn_text_add_to_basket) : (!z || !z2) ? !z2 ? productDetailsOc2Fragment.getResourceManager().getString(R.string.pp_add_to_basket_menu_item_tip) : addToBasketUseCase$ProductValidationError instanceof AddToBasketUseCase.ProductValidationError.ProductUnavailableError ? productDetailsOc2Fragment.getResourceManager().getString(R.string.refund_summary_quit_confirmation_part_1) : productDetailsOc2Fragment.getResourceManager().getString(R.string.pp_oc2_btn_text_add_to_basket) : productDetailsOc2Fragment.getResourceManager().getString(R.string.pp_oc2_btn_text_add_quantity_price_to_basket, new Placeholder("quantity", new Integer(i).toString()), new Placeholder("price", CurrencyFormatter.INSTANCE.formatCurrency(productDetailsOc2Fragment.getConfigDataManager(), d).toString()));
    }
}
