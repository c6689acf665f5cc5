package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class SwitchableRootBinding implements ViewBinding {
    // selects the root's type: 0 card, 1 frame, 2 image, otherwise linear layout
    public final int variant;

    public final View rootView;

    public final View childView;

    /**
     * variant must match rootView's real class, or getRoot throws ClassCastException.
     */
    public SwitchableRootBinding(View rootView, View childView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.childView = childView;
    }

    /**
     * Always sets variant to 3, so getRoot takes the LinearLayout branch. childView must be the
     * edit text passed here.
     */
    public SwitchableRootBinding(LinearLayout rootView, RecyclerView recyclerView, MaterialDivider divider,
            TextInputEditText childView, TextInputLayout inputLayout) {
        variant = 3;
        this.rootView = rootView;
        this.childView = childView;
    }

    @Override
    public final View getRoot() {
        // Every branch returns the same rootView object. The cast only asserts the type that
        // variant promises.
        switch (variant) {
            case 0:
                return (MaterialCardView) rootView;
            case 1:
                return (FrameLayout) rootView;
            case 2:
                return (ImageView) rootView;
            default:
                return (LinearLayout) rootView;
        }
    }
}
