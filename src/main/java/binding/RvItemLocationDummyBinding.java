/*
 * Holds the FrameLayout root of a row layout that has no child views to look up. inflate builds
 * the view and passes it to bind, which rejects null and casts it; getRoot returns that same
 * frame.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemLocationDummyBinding implements ViewBinding {
    public final FrameLayout rootView;

    public RvItemLocationDummyBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RvItemLocationDummyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_location_dummy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemLocationDummyBinding bind(View rootView) {
        // A null root fails here with a message naming the parameter, before the cast can run.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RvItemLocationDummyBinding((FrameLayout) rootView);
    }
}
