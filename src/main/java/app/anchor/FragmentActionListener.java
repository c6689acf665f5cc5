/*
 * Click listener tied to one AnchorFragment. Action code 1 resets navigation by clearing the back
 * stack and showing a new AnchorFragment through the fragment's navigator; code 0 and every other
 * code start the fragment's check-in flow.
 */
package app.anchor;

import app.navigation.NavigationManager;
import app.navigation.Navigator;
import common.MarkerCoroutine;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class FragmentActionListener implements View.OnClickListener {
    public final int action;
    public final AnchorFragment target;

    public FragmentActionListener(AnchorFragment anchorFragment, int i) {
        this.action = i;
        this.target = anchorFragment;
    }

    @Override
    public final void onClick(View view) {
        AnchorFragment anchorFragment = this.target;
        switch (this.action) {
            case 0: {
                MarkerCoroutine logger = AnchorFragment.logger;
                anchorFragment.runCheckIn();
                return;
            }
            case 1: {
                MarkerCoroutine logger = AnchorFragment.logger;
                Navigator navigationCallback = anchorFragment.getNavigationCallback();
                AnchorFragment.logger.getClass();
                AnchorFragment anchorFragment2 = new AnchorFragment();
                // The new fragment gets null arguments, so nothing from the current screen is
                // passed on.
                anchorFragment2.setArguments(null);
                NavigationManager navigationManager = navigationCallback.getNavigationManager();
                FragmentManager fragmentManager = navigationManager.getFragmentManager();
                // Counted once before the loop because popBackStack only queues each pop rather
                // than shrinking the stack at once; with three entries, three pops are queued.
                int count = fragmentManager.getBackStackEntryCount();
                // Pop every entry currently on the back stack before showing the new fragment.
                for (int i = 0; i < count; i++) {
                    fragmentManager.popBackStack();
                }
                navigationManager.showFragment(anchorFragment2, false);
                return;
            }
            default: {
                MarkerCoroutine logger = AnchorFragment.logger;
                anchorFragment.runCheckIn();
                return;
            }
        }
    }
}
