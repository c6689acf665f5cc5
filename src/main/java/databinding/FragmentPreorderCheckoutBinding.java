/*
 * Binds the fragment_preorder_checkout layout: a CoordinatorLayout root holding an order card and
 * two included sections, each wrapped in its own nested binding. bind finds the card and the roots
 * of both includes. It stops at the first one missing, with an error naming its id, and otherwise
 * builds the nested bindings from the include roots.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.databinding.OrderCheckoutContentBinding;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class FragmentPreorderCheckoutBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final MaterialCardView orderCard;
    public final OrderCheckoutContentBinding incOrderCheckoutContent;
    /**
     * A nested binding for the included totals section; its views are reached through that
     * object's fields, not through this class.
     */
    public final OrderTotalsBinding orderTotals;

    public FragmentPreorderCheckoutBinding(CoordinatorLayout rootView, MaterialCardView orderCard, OrderCheckoutContentBinding incOrderCheckoutContent, OrderTotalsBinding orderTotals) {
        this.rootView = rootView;
        this.orderCard = orderCard;
        this.incOrderCheckoutContent = incOrderCheckoutContent;
        this.orderTotals = orderTotals;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentPreorderCheckoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_preorder_checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPreorderCheckoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.order_card;
            MaterialCardView orderCard = ViewBindings.findChildViewById(rootView, id);
            if (orderCard == null) break missingId;
            // The include's root is found under the include's own id. Only that view is then
            // passed to OrderCheckoutContentBinding.bind, so the nested binding works inside that
            // section alone.
            id = R.id.inc_order_checkout_content;
            View incOrderCheckoutContentView = ViewBindings.findChildViewById(rootView, id);
            if (incOrderCheckoutContentView == null) break missingId;
            // Built before order_totals is looked up. If order_totals is then missing, this nested
            // binding is dropped and the error names order_totals.
            OrderCheckoutContentBinding incOrderCheckoutContent = OrderCheckoutContentBinding.bind(incOrderCheckoutContentView);
            id = R.id.order_totals;
            View orderTotalsView = ViewBindings.findChildViewById(rootView, id);
            if (orderTotalsView == null) break missingId;
            OrderTotalsBinding orderTotals = OrderTotalsBinding.bind(orderTotalsView);
            return new FragmentPreorderCheckoutBinding((CoordinatorLayout) rootView, orderCard, incOrderCheckoutContent, orderTotals);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
