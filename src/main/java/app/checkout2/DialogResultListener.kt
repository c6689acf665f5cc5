package app.checkout2

import android.view.View
import app.analytics.AnalyticsTracker

/**
 * The confirming button of the pre-order checkout's confirmation dialogs: [kind] 1 confirms the
 * table or location order, 2 the pre-order or time slot. Either way the payment starts.
 */
class DialogResultListener(private val fragment: PreOrderCheckoutFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(if (kind == 1) "Order_Confirm_OTT_Pressed" else "Order_Confirm_Preorder_Pressed")
        (fragment.presenter() as PreOrderCheckoutPresenter).startPayment()
    }
}
