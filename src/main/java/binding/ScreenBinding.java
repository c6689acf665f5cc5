/*
 * Binds a screen layout whose LinearLayout root holds one required FrameLayout container. inflate
 * builds the view and passes it to bind, which finds the container by ID and returns a binding, or
 * throws naming the ID when it is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class ScreenBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout container;

    public ScreenBinding(LinearLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root must be a LinearLayout, since bind casts it; another root type raises a
        // ClassCastException.
        View root = inflater.inflate(R.layout.screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScreenBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            return new ScreenBinding((LinearLayout) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
