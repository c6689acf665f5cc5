/*
 * A click listener for a profile photo choice, acting through the current avatarState value of a
 * CheckInManager. Kind 0 takes a new photo, and any other kind chooses an existing one.
 */
package checkin;

import android.view.View;

import app.analytics.AnalyticsTracker;

public final class PhotoOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final CheckInManager owner;

    public PhotoOptionClickListener(CheckInManager checkInManager, int i) {
        this.kind = i;
        this.owner = checkInManager;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The analytics event is logged before the action, so it is recorded even if the
                // action then throws.
                AnalyticsTracker.logEvent("Profile_Add_Photo_Take_Photo_Pressed");
                this.owner.avatarState.getValue().takePhoto();
                return;
            default:
                AnalyticsTracker.logEvent("Profile_Add_Photo_Choose_Photo_Pressed");
                this.owner.avatarState.getValue().choosePhoto();
                return;
        }
    }
}
