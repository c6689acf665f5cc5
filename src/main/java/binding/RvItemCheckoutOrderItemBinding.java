/*
 * Binds the rv_item_checkout_order_item layout, a LinearLayout row of four required text views for
 * quantity, title, subtitle and price. The views are exposed both through fields and through four
 * getters that return the same objects. inflate creates the row and calls bind, which checks that
 * every view exists before building the holder.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemCheckoutOrderItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final PepperTextView tvQuantity;
    public final PepperTextView tvTitle;
    public final PepperTextView tvSubtitle;
    public final PepperTextView tvPrice;

    /**
     * The arguments go title, subtitle, price, quantity, with quantity last even though it is the
     * first field and the first lookup. All four share a type, so a misordered call still
     * compiles.
     */
    public RvItemCheckoutOrderItemBinding(LinearLayout rootView, PepperTextView tvTitle, PepperTextView tvSubtitle, PepperTextView tvPrice, PepperTextView tvQuantity) {
        this.rootView = rootView;
        this.tvQuantity = tvQuantity;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvPrice = tvPrice;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemCheckoutOrderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies only layout params here; attaching waits for the attachToParent check.
        View root = inflater.inflate(R.layout.rv_item_checkout_order_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemCheckoutOrderItemBinding bind(View rootView) {
        int id;
        // id is assigned before every lookup, so the exception names the first missing view. For
        // example, if tvQuantity and tvTitle are present but tvSubtitle is absent, tvPrice is
        // never searched and the message names tvSubtitle.
        missingId: {
            id = R.id.tvQuantity;
            PepperTextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
            if (tvQuantity == null) break missingId;
            id = R.id.tvTitle;
            PepperTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.tvSubtitle;
            PepperTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) break missingId;
            id = R.id.tvPrice;
            PepperTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) break missingId;
            // The root cast assumes the layout's top element is a LinearLayout.
            return new RvItemCheckoutOrderItemBinding((LinearLayout) rootView, tvTitle, tvSubtitle, tvPrice, tvQuantity);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The quantity of the order line. */
    public PepperTextView getCountText() {
        return tvQuantity;
    }

    /** The product name of the order line. */
    public PepperTextView getTitleText() {
        return tvTitle;
    }

    /** The chosen options of the order line. */
    public PepperTextView getDescriptionText() {
        return tvSubtitle;
    }

    /** The price of the order line. */
    public PepperTextView getPriceText() {
        return tvPrice;
    }
}
