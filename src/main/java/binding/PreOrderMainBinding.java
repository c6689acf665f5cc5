/*
 * Binds the pre_order_main layout, a FrameLayout root containing one required RecyclerView. The
 * root is either freshly inflated through inflate or passed in directly to bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class PreOrderMainBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;

    public PreOrderMainBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PreOrderMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so parent only supplies layout params; addView
        // below attaches it when requested.
        View root = inflater.inflate(R.layout.pre_order_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PreOrderMainBinding bind(View rootView) {
        int id;
        // If no recycler_view is found below the root, control leaves the block and a
        // NullPointerException names that id. A root that is not a FrameLayout fails the cast
        // instead.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            return new PreOrderMainBinding((FrameLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
