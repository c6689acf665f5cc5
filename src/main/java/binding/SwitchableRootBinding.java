/*
 * Holds either a generic two-view binding whose root type is chosen by variant, or the country
 * picker's layout with its list, divider and search field. The first constructor takes any variant
 * and leaves the picker fields null. The second fixes variant 3 and fills the picker fields, and
 * inflate builds it only after finding all four children. getInputField and getRoot depend on
 * which constructor set the state.
 */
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

    /**
     * Typed as View; getRoot narrows it according to variant.
     */
    public final View rootView;

    public final View childView;

    /** The country picker's views; set only by the picker's constructor, null otherwise. */
    public RecyclerView list;
    public MaterialDivider divider;
    public TextInputEditText searchInput;
    public TextInputLayout searchInputLayout;

    /** The edit text of the binding: the picker's search field, else the child view. */
    public final View getInputField() {
        // For picker bindings searchInput and childView are the same object, so either branch
        // gives the same view; after the generic constructor searchInput is null and childView is
        // returned.
        return searchInput != null ? searchInput : childView;
    }

    /**
     * Nothing ties variant to rootView's actual type; a mismatch shows up only later, as
     * ClassCastException inside getRoot.
     */
    public SwitchableRootBinding(View rootView, View childView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.childView = childView;
    }

    public SwitchableRootBinding(LinearLayout rootView, RecyclerView recyclerView, MaterialDivider divider,
            TextInputEditText childView, TextInputLayout inputLayout) {
        // 3 is outside cases 0 to 2, so getRoot takes the LinearLayout default, which matches this
        // constructor's root type.
        variant = 3;
        this.rootView = rootView;
        this.childView = childView;
        this.list = recyclerView;
        this.divider = divider;
        this.searchInput = childView;
        this.searchInputLayout = inputLayout;
    }

    /** Inflates the country picker's layout; a missing view throws, naming its id. */
    public static SwitchableRootBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and then added by hand, so root is always the inflated
        // LinearLayout; parent must be non-null when attachToParent is true. The view is added
        // before its children are checked, so a missing-view exception leaves it already in
        // parent.
        View root = inflater.inflate(com.elnono.tenants.tenantname.R.layout.dialog_country_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is moved forward before each lookup, so the exception names the first child that was
        // not found; for example, a missing divider reports R.id.divider.
        int id = com.elnono.tenants.tenantname.R.id.list;
        RecyclerView list = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (list != null) {
            id = com.elnono.tenants.tenantname.R.id.divider;
            MaterialDivider divider = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (divider != null) {
                id = com.elnono.tenants.tenantname.R.id.search_input;
                TextInputEditText searchInput = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (searchInput != null) {
                    id = com.elnono.tenants.tenantname.R.id.search_input_layout;
                    TextInputLayout searchInputLayout = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                    if (searchInputLayout != null) {
                        // The root is cast to LinearLayout only after all four children are found.
                        return new SwitchableRootBinding((LinearLayout) root, list, divider, searchInput, searchInputLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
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
