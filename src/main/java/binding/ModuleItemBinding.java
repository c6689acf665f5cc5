/*
 * Holds the avatar image and the content FrameLayout of the module_item layout under its
 * LinearLayout root. A holder is built either by inflate, which inflates the layout and then calls
 * bind, or by calling bind on an existing root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class ModuleItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView avatar;
    public final FrameLayout contentContainer;

    public ModuleItemBinding(LinearLayout rootView, ImageView avatar, FrameLayout contentContainer) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.contentContainer = contentContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ModuleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; addView runs afterwards, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.module_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ModuleItemBinding bind(View rootView) {
        int id;
        // Lookups run avatar first, then content_container. id tracks the current lookup, so the
        // thrown message names the first view that is absent. The cast at the return requires the
        // root to be a LinearLayout.
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) break missingId;
            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) break missingId;
            return new ModuleItemBinding((LinearLayout) rootView, avatar, contentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
