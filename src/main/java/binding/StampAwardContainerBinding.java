package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binds the content container included in the physical stamp award dialog, which the burn reveal
 * grows over the whole dialog once the cover has closed.
 */
public final class StampAwardContainerBinding implements ViewBinding {
    public final FrameLayout rootView;

    public StampAwardContainerBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static StampAwardContainerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new StampAwardContainerBinding((FrameLayout) rootView);
    }
}
