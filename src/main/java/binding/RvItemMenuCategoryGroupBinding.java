/*
 * Binds a row layout whose FrameLayout root holds a MaterialCardView, an AspectRatioImageView and
 * a TextView, all required. inflate creates the row and passes it to bind, which finds the three
 * children by ID in that order, returning a binding on success and throwing with the first missing
 * ID otherwise.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.AspectRatioImageView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class RvItemMenuCategoryGroupBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final MaterialCardView contentContainer;
    public final AspectRatioImageView imageIv;
    public final TextView overlayTv;

    public RvItemMenuCategoryGroupBinding(FrameLayout rootView, MaterialCardView contentContainer, AspectRatioImageView imageIv, TextView overlayTv) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.imageIv = imageIv;
        this.overlayTv = overlayTv;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RvItemMenuCategoryGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // bind casts the inflated root to FrameLayout, so the layout's top element must be a
        // FrameLayout or a ClassCastException follows.
        View root = inflater.inflate(R.layout.rv_item_menu_category_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemMenuCategoryGroupBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.content_container;
            MaterialCardView contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) break missingId;
            id = R.id.image_iv;
            AspectRatioImageView imageIv = ViewBindings.findChildViewById(rootView, id);
            if (imageIv == null) break missingId;
            id = R.id.overlay_tv;
            TextView overlayTv = ViewBindings.findChildViewById(rootView, id);
            if (overlayTv == null) break missingId;
            return new RvItemMenuCategoryGroupBinding((FrameLayout) rootView, contentContainer, imageIv, overlayTv);
        }
        // getResourceName yields the full package:type/entry form, so a missing overlay_tv is
        // reported as the app package followed by id/overlay_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
