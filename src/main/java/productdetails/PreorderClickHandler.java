/*
 * Click listener whose kind selects the action. Kind 0 logs a more-info event and flips
 * isAddingToBasket; kinds 1 and 2 call addToBasket with false and true; any other kind clears
 * isLoading.
 */
package productdetails;

import android.view.View;

import app.analytics.AnalyticsTracker;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PreorderClickHandler implements View.OnClickListener {
    public final int kind;
    public final ProductDetailsOc2Fragment target;

    public PreorderClickHandler(ProductDetailsOc2Fragment productDetailsOc2Fragment, int i) {
        this.kind = i;
        this.target = productDetailsOc2Fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ProductDetailsOc2Fragment productDetailsOc2Fragment = this.target;
                // This getClass call only forces a NullPointerException if the fragment is null.
                productDetailsOc2Fragment.getClass();
                AnalyticsTracker.logEvent("Preorder_Prod_Det_MoreInfo_Click");
                MutableStateFlow stateFlowImpl = productDetailsOc2Fragment.isAddingToBasket();
                // Toggles the current value.
                stateFlowImpl.setValue(Boolean.valueOf(!((Boolean) stateFlowImpl.getValue()).booleanValue()));
                return;
            case 1:
                this.target.addToBasket(false);
                return;
            case 2:
                this.target.addToBasket(true);
                return;
            default:
                MutableStateFlow stateFlowImpl2 = this.target.isLoading();
                Boolean bool2 = Boolean.FALSE;
                stateFlowImpl2.getClass();
                // Sets false rather than toggling, so repeated clicks leave loading off.
                stateFlowImpl2.setValue(bool2);
                return;
        }
    }
}
