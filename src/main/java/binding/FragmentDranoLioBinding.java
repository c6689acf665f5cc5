/*
 * Binds a ScrollView-rooted layout holding a floating action button, two text views, and a text
 * input layout with its edit text. inflate loads R.layout.fragment_join_tab, and bind resolves
 * five required children in order before building the binding. The root ScrollView is stored
 * twice, as root and as scrollView.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

public final class FragmentDranoLioBinding implements ViewBinding {
    public final ScrollView root;
    public final ScrollView scrollView;
    public final FloatingActionButton actJoinProceed;
    public final PepperTextView cellDetTid;
    public final PepperTextView edsCqDress;
    public final PepperEditText etDranoLio;
    public final PepperTextInputLayout tilDranoLio;

    /**
     * root and scrollView are separate parameters; bind passes the same view for both, so they are
     * one ScrollView whenever the binding comes from bind.
     */
    public FragmentDranoLioBinding(ScrollView root, ScrollView scrollView, FloatingActionButton actJoinProceed, PepperTextView cellDetTid, PepperTextView edsCqDress, PepperEditText etDranoLio, PepperTextInputLayout tilDranoLio) {
        this.root = root;
        this.scrollView = scrollView;
        this.actJoinProceed = actJoinProceed;
        this.cellDetTid = cellDetTid;
        this.edsCqDress = edsCqDress;
        this.etDranoLio = etDranoLio;
        this.tilDranoLio = tilDranoLio;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    public static FragmentDranoLioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout inflated is fragment_join_tab, so bind then expects that layout's ids under
        // the root.
        View root = inflater.inflate(R.layout.fragment_join_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDranoLioBinding bind(View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it names the first absent view. For
        // example, if etDranoLio is missing, the three views before it were found and the message
        // names etDranoLio.
        missingId: {
            id = R.id.actJoinProceed;
            FloatingActionButton actJoinProceed = ViewBindings.findChildViewById(rootView, id);
            if (actJoinProceed == null) break missingId;
            id = R.id.cellDetTid;
            PepperTextView cellDetTid = ViewBindings.findChildViewById(rootView, id);
            if (cellDetTid == null) break missingId;
            id = R.id.edsCqDress;
            PepperTextView edsCqDress = ViewBindings.findChildViewById(rootView, id);
            if (edsCqDress == null) break missingId;
            id = R.id.etDranoLio;
            PepperEditText etDranoLio = ViewBindings.findChildViewById(rootView, id);
            if (etDranoLio == null) break missingId;
            id = R.id.tilDranoLio;
            PepperTextInputLayout tilDranoLio = ViewBindings.findChildViewById(rootView, id);
            if (tilDranoLio == null) break missingId;
            // rootView is cast to ScrollView for both root parameters; a different root type
            // throws ClassCastException before the constructor runs.
            return new FragmentDranoLioBinding((ScrollView) rootView, (ScrollView) rootView, actJoinProceed, cellDetTid, edsCqDress, etDranoLio, tilDranoLio);
        }
        // Only reached through a break; the numeric id is converted to its resource name for the
        // exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
