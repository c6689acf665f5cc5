/*
 * Binds fragment_debug_config_settings: a LinearLayout root holding a RecyclerView plus reset and
 * save buttons. inflate creates the layout, and bind resolves and checks these three children in
 * that order before constructing the binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class FragmentDebugConfigSettingsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final MaterialButton resetButton;
    public final MaterialButton saveButton;

    public FragmentDebugConfigSettingsBinding(LinearLayout rootView, RecyclerView recyclerView, MaterialButton resetButton, MaterialButton saveButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.resetButton = resetButton;
        this.saveButton = saveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, then adds the root to parent only when asked, so bind receives
     * the layout root; a null parent with attachToParent true throws at addView.
     */
    public static FragmentDebugConfigSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_debug_config_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDebugConfigSettingsBinding bind(View rootView) {
        int id;
        // If saveButton is missing, the first two lookups succeed, id is left at R.id.saveButton,
        // and the exception after the block names it.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.reset_button;
            MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) break missingId;
            id = R.id.saveButton;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) break missingId;
            // The cast requires a LinearLayout root; otherwise ClassCastException is thrown here.
            return new FragmentDebugConfigSettingsBinding((LinearLayout) rootView, recyclerView, resetButton, saveButton);
        }
        // Only reached by a break out of the block above; the resource name of the missing id goes
        // into the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
