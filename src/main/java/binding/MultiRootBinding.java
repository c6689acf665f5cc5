package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

public final class MultiRootBinding implements ViewBinding {
    // 0: the root is a CoordinatorLayout, otherwise a LinearLayout
    public final int variant;

    public final ViewGroup rootGroup;

    public final View viewOne;

    public final View viewTwo;

    public final View viewThree;

    public final View viewFour;

    public final View viewFive;

    /**
     * variant comes last here but is declared first among the fields. Callers pass it after the
     * five views.
     */
    public MultiRootBinding(ViewGroup rootGroup, View viewOne, View viewTwo, View viewThree, View viewFour,
            View viewFive, int variant) {
        this.variant = variant;
        this.rootGroup = rootGroup;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
    }

    @Override
    public final View getRoot() {
        // The casts only check the type. If rootGroup's real class does not match variant, for
        // example variant 0 with a LinearLayout, getRoot throws ClassCastException.
        switch (variant) {
            case 0:
                return (CoordinatorLayout) rootGroup;
            default:
                return (LinearLayout) rootGroup;
        }
    }
}
