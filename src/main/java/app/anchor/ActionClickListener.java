/*
 * Sends one analytics event per click, chosen by the action code fixed at construction. Codes 0
 * and 1 report notification actions through trackEvent, while codes 3 and 5 and the default branch
 * go through logEvent; the listener never reads the clicked view.
 */
package app.anchor;

import app.analytics.AnalyticsTracker;
import app.checkout2.PreOrderCheckoutFragment;
import app.awards.redeem.PhysicalStampAwardDialog;
import animation.AnimationLog;
import common.MarkerCoroutine;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Read on every click; it is final, so one listener instance always takes the same branch.
     */
    public final int action;

    public ActionClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MarkerCoroutine logger = AnchorFragment.logger;
                AnalyticsTracker.trackEvent("Notification_Positive_Action");
                return;
            }
            case 1: {
                MarkerCoroutine logger = AnchorFragment.logger;
                AnalyticsTracker.trackEvent("Notification_Cancel_Action");
                return;
            }
            case 2: {
                AnimationLog sharedFactory = PhysicalStampAwardDialog.sharedFactory;
                return;
            }
            case 3:
                AnalyticsTracker.logEvent("Profile_Add_Photo_Later_Pressed");
                return;
            case 4: {
                return;
            }
            case 5: {
                AnalyticsTracker.logEvent("Preorder_Basket_Confirm_Order_D_Canceled");
                return;
            }
            // Any code with no case of its own, such as 6 or -1, reports a cancelled logout.
            default:
                AnalyticsTracker.logEvent("User_Logout_Canceled");
                return;
        }
    }
}
