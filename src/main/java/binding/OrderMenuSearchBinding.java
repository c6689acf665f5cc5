/*
 * Binds the order_menu_search layout, a CoordinatorLayout holding a search card and a text input,
 * into a holder. inflate creates the layout and defers to bind, which checks that both views exist
 * before building the holder.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class OrderMenuSearchBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final MaterialCardView searchBar;
    public final PepperEditText searchInput;
    /**
     * This is always the same view object as searchInput, because the constructor assigns one
     * argument to both fields.
     */
    public final PepperEditText searchField;

    public OrderMenuSearchBinding(CoordinatorLayout rootView, MaterialCardView searchBar, PepperEditText searchInput) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.searchInput = searchInput;
        this.searchField = searchInput;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static OrderMenuSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here; attaching is left to the attachToParent branch below.
        View root = inflater.inflate(R.layout.order_menu_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrderMenuSearchBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a missing search_bar or search_input is reported by its
        // resource name in a NullPointerException. search_bar is checked first, so if both are
        // absent, only search_bar is named.
        missingId: {
            id = R.id.search_bar;
            MaterialCardView searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) break missingId;
            id = R.id.search_input;
            PepperEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) break missingId;
            return new OrderMenuSearchBinding((CoordinatorLayout) rootView, searchBar, searchInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
