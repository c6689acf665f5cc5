/*
 * Binds the view_cta_item layout, whose root is a CTAItemView, to an image field and a title
 * field; inflate creates the layout and bind checks that both children exist before building the
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.v4.CTAItemView;

import androidx.viewbinding.ViewBinding;

public final class CtaItemBinding implements ViewBinding {
    public final CTAItemView rootView;
    public final ImageView imageView;
    public final TextView titleView;

    public CtaItemBinding(CTAItemView rootView, ImageView imageView, TextView titleView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @Override
    public CTAItemView getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null. The parent is also passed to inflate
     * with attaching off, so the root gets layout params that match it.
     */
    public static CtaItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_cta_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CtaItemBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so when a child is missing the thrown message names
        // that child. image_view is checked before titleView, and the cast to CTAItemView comes
        // last.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) break missingId;
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            return new CtaItemBinding((CTAItemView) rootView, imageView, titleView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
