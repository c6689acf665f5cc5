/*
 * Gives typed access to a LinearLayout holding a title and a price text. bind finds both by id,
 * title first, and throws naming the first one missing.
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

public final class CheckoutPaymentInfoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final PepperTextView titleText;
    public final PepperTextView priceText;

    public CheckoutPaymentInfoBinding(LinearLayout rootView, PepperTextView titleText, PepperTextView priceText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.priceText = priceText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CheckoutPaymentInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root. It joins parent only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.checkout_payment_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckoutPaymentInfoBinding bind(View rootView) {
        int id;
        // If title_text is absent, the exception names it and price_text is not looked up. Both
        // children must be PepperTextView, or the assignment throws ClassCastException.
        missingId: {
            id = R.id.title_text;
            PepperTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.price_text;
            PepperTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) break missingId;
            // The root must be a LinearLayout for this cast to succeed.
            return new CheckoutPaymentInfoBinding((LinearLayout) rootView, titleText, priceText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
