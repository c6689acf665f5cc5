/*
 * Runs one of four actions, picked by variant: three sign-up analytics events and one
 * variant-picker confirmation. The first constructor takes the variant from its caller, and the
 * target is a SignUpFlowManager with a Credential2 payload. The flags then mean info-use and
 * marketing acceptance, and variants 0, 1 and 2 log sign-up started, succeeded and failed. The
 * second constructor fixes variant 3, with a VariantPickerPresenter target and a Product payload.
 * There the first flag picks buy-now over add-to-basket.
 */
package checkin;

import android.os.Parcelable;

import com.elnono.tenants.tenantname.managers.SignUpFlowManager;
import com.dorvono.peppersdk.model.order.OrderV4Item;

import kotlin.jvm.functions.Function1;

import app.analytics.AnalyticsTracker;
import app.login2.Credential2;
import app.base.BasePresenter;
import app.session.Product;
import productdetails.VariantPickerPresenter;

public final class SignUpAnalyticsFunction implements Function1 {
    public final int variant;
    public final Object target;
    public final Parcelable payload;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;

    /**
     * Only variants 0 to 2 suit this constructor, because the default branch casts the target to
     * VariantPickerPresenter and the payload to Product.
     */
    public SignUpAnalyticsFunction(SignUpFlowManager signUpFlowManager, Credential2 credential2, boolean z, boolean z2, int i) {
        this.variant = i;
        this.target = signUpFlowManager;
        this.payload = credential2;
        this.primaryFlag = z;
        this.secondaryFlag = z2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        kotlin.Unit unit;
        int i = this.variant;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // The started event ignores the argument and reports the method name taken from
                // the credential.
                String startedMethod = SignUpFlowManager.getMethodName((Credential2) this.payload);
                kotlin.Pair[] startedParams = new kotlin.Pair[3];
                startedParams[0] = new kotlin.Pair("method", startedMethod);
                startedParams[1] = new kotlin.Pair("accepted_info_use", this.primaryFlag ? Boolean.TRUE : Boolean.FALSE);
                startedParams[2] = new kotlin.Pair("accepted_marketing", this.secondaryFlag ? Boolean.TRUE : Boolean.FALSE);
                AnalyticsTracker.logEvent("User_Sign_Up_Started", startedParams);
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                // The success event sends the same method and flags as the started event, but
                // through logSignUpSuccess.
                AnalyticsTracker.logSignUpSuccess(SignUpFlowManager.getMethodName((Credential2) this.payload), this.primaryFlag, this.secondaryFlag);
                return unit2;
            case 2:
                String method = SignUpFlowManager.getMethodName((Credential2) this.payload);
                Throwable th = (Throwable) obj;
                // getMessage can be null, and then the "Error" pair carries null.
                String message = th.getMessage();
                kotlin.Pair[] errorParams = new kotlin.Pair[4];
                errorParams[0] = new kotlin.Pair("method", method);
                errorParams[1] = new kotlin.Pair("accepted_info_use", this.primaryFlag ? Boolean.TRUE : Boolean.FALSE);
                errorParams[2] = new kotlin.Pair("accepted_marketing", this.secondaryFlag ? Boolean.TRUE : Boolean.FALSE);
                errorParams[3] = new kotlin.Pair("Error", message);
                AnalyticsTracker.logEvent("User_Sign_Up_Error", errorParams);
                return kotlin.Unit.INSTANCE;
            default:
                OrderV4Item orderV4Item = (OrderV4Item) obj;
                VariantPickerPresenter variantPickerPresenter = (VariantPickerPresenter) obj2;
                boolean z2 = this.primaryFlag;
                // addConfirmed is set before either branch, so both the buy-now path and the
                // basket path mark it.
                variantPickerPresenter.addConfirmed = true;
                // The buy-now path logs the product id with the second flag. It then calls
                // onItemAdded before proceedToCheckout on the parent presenter.
                if (z2) {
                    AnalyticsTracker.logPreOrderBuyNowTapped(((Product) this.payload).getId(), this.secondaryFlag);
                    app.preorder.handlers.PreOrderPresenter basePresenter = variantPickerPresenter.parentPresenter;
                    basePresenter.onItemAdded();
                    basePresenter.proceedToCheckout();
                    unit = kotlin.Unit.INSTANCE;
                } else {
                    // The basket path logs the added item's own id, not the product id, and only
                    // notifies that an item was added.
                    AnalyticsTracker.logEvent("PreOrder_Prod_Det_AddToBasket_Click", new kotlin.Pair[]{new kotlin.Pair("item_id", orderV4Item.getId())});
                    variantPickerPresenter.parentPresenter.onItemAdded();
                    unit = kotlin.Unit.INSTANCE;
                }
                return unit;
        }
    }

    /**
     * This constructor is the only way to reach variant 3.
     */
    public SignUpAnalyticsFunction(VariantPickerPresenter variantPickerPresenter, boolean z, Product product, boolean z2) {
        this.variant = 3;
        this.target = variantPickerPresenter;
        this.primaryFlag = z;
        this.payload = product;
        this.secondaryFlag = z2;
    }
}
