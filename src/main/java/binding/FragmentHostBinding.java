/*
 * Holds a LinearLayout and a FragmentContainerView, both passed in ready-made. getRoot returns the
 * linear layout, so code that adds fragments has to use fragmentContainer rather than the root.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentHostBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final FragmentContainerView fragmentContainer;

    public FragmentHostBinding(LinearLayout rootLayout, FragmentContainerView fragmentContainer) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
