/*
 * Binds a row layout whose LinearLayout root holds an image, two PepperTextViews, minus and plus
 * image views and a TickerView counter, all required. inflate builds the row and passes it to
 * bind, which resolves the six children by ID in order and returns a binding, or throws naming the
 * first missing ID. The binding stores final references, so callers update the counter and buttons
 * without further lookups.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.robinhood.ticker.TickerView;

import androidx.viewbinding.ViewBinding;

public final class RvItemQuantitySelectOptionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ShapeableImageView image;
    public final PepperTextView title;
    public final PepperTextView detail;
    public final AppCompatImageView minusButton;
    /**
     * Typed as TickerView, so the view under counterTv must be a TickerView or bind fails with a
     * ClassCastException.
     */
    public final TickerView counterTv;
    public final ImageView plusButton;

    /**
     * Parameters come in the order counterTv, image, minusButton, plusButton, detail, title,
     * unlike the field order; detail and title share a type, so swapping them compiles and binds
     * the wrong views.
     */
    public RvItemQuantitySelectOptionBinding(LinearLayout rootView, TickerView counterTv, ShapeableImageView image, AppCompatImageView minusButton, ImageView plusButton, PepperTextView detail, PepperTextView title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.detail = detail;
        this.minusButton = minusButton;
        this.counterTv = counterTv;
        this.plusButton = plusButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemQuantitySelectOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_quantity_select_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemQuantitySelectOptionBinding bind(View rootView) {
        int id;
        // Lookup order differs from the constructor's: with minusButton absent, image, title and
        // detail resolve first, id stays at minusButton, and the error names it.
        missingId: {
            id = R.id.image;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.title;
            PepperTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.detail;
            PepperTextView detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) break missingId;
            id = R.id.minusButton;
            AppCompatImageView minusButton = ViewBindings.findChildViewById(rootView, id);
            if (minusButton == null) break missingId;
            id = R.id.counterTv;
            TickerView counterTv = ViewBindings.findChildViewById(rootView, id);
            if (counterTv == null) break missingId;
            id = R.id.plusButton;
            ImageView plusButton = ViewBindings.findChildViewById(rootView, id);
            if (plusButton == null) break missingId;
            return new RvItemQuantitySelectOptionBinding((LinearLayout) rootView, counterTv, image, minusButton, plusButton, detail, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
