/*
 * Binds the rv_item_checkout_tip layout, a FrameLayout root with one required tip text view. The
 * holder is built either by inflate, which inflates the layout and then calls bind, or by bind on
 * an existing root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemCheckoutTipBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final PepperTextView tvTip;

    public RvItemCheckoutTipBinding(FrameLayout rootView, PepperTextView tvTip) {
        this.rootView = rootView;
        this.tvTip = tvTip;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RvItemCheckoutTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is not attached during inflation, so the root view comes back rather than
        // parent; attaching happens only if attachToParent is true.
        View root = inflater.inflate(R.layout.rv_item_checkout_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemCheckoutTipBinding bind(View rootView) {
        int id;
        // A missing tvTip breaks out of the block and ends in a NullPointerException naming
        // R.id.tvTip, never in a holder with a null field.
        missingId: {
            id = R.id.tvTip;
            PepperTextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) break missingId;
            return new RvItemCheckoutTipBinding((FrameLayout) rootView, tvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
