/*
 * Wraps the order_totals layout in a binding that holds only its root, a LinearLayout; inflate
 * creates the view and bind checks and casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class OrderTotalsBinding implements ViewBinding {
    public final LinearLayout rootView;

    public OrderTotalsBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OrderTotalsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but the inflater never attaches; attaching is the
        // addView below, so attachToParent with a null parent fails there.
        View root = inflater.inflate(R.layout.order_totals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrderTotalsBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a LinearLayout fails this cast with ClassCastException.
        return new OrderTotalsBinding((LinearLayout) rootView);
    }
}
