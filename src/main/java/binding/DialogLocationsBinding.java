/*
 * Gives typed access to a dialog layout whose LinearLayout root holds cancel and confirm controls,
 * an image button, a RecyclerView, a FragmentContainerView and two more text views. inflate builds
 * the tree and passes it to bind, which finds the seven children by id in a fixed order and throws
 * for the first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class DialogLocationsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final PepperTextView cancelBtn;
    public final PepperButton confirmBtn;
    public final ShapeableImageView knowMoreBtn;
    public final RecyclerView recycler;
    public final FragmentContainerView map;
    /**
     * Typed as PepperButton, so the child under the toolbar id must be one; a Toolbar widget there
     * would make bind throw ClassCastException.
     */
    public final PepperButton toolbar;
    /**
     * A PepperTextView found under the id view.
     */
    public final PepperTextView view;

    public DialogLocationsBinding(LinearLayout rootView, PepperTextView cancelBtn, PepperButton confirmBtn, ShapeableImageView knowMoreBtn, RecyclerView recycler, FragmentContainerView map, PepperButton toolbar, PepperTextView view) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
        this.knowMoreBtn = knowMoreBtn;
        this.recycler = recycler;
        this.map = map;
        this.toolbar = toolbar;
        this.view = view;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogLocationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the dialog root. If attachToParent is true and
        // parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_locations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogLocationsBinding bind(View rootView) {
        int id;
        // id holds the last id tried, so a break names the missing child. For example, a layout
        // without map throws with that id's full resource name, and toolbar and view are never
        // searched.
        missingId: {
            id = R.id.cancelBtn;
            // cancelBtn is a PepperTextView while confirmBtn is a PepperButton. Each assignment
            // casts, so the layout must use exactly these classes.
            PepperTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) break missingId;
            id = R.id.confirmBtn;
            PepperButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) break missingId;
            id = R.id.knowMoreBtn;
            ShapeableImageView knowMoreBtn = ViewBindings.findChildViewById(rootView, id);
            if (knowMoreBtn == null) break missingId;
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) break missingId;
            id = R.id.map;
            FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) break missingId;
            id = R.id.toolbar;
            PepperButton toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.view;
            PepperTextView view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) break missingId;
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogLocationsBinding((LinearLayout) rootView, cancelBtn, confirmBtn, knowMoreBtn, recycler, map, toolbar, view);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
