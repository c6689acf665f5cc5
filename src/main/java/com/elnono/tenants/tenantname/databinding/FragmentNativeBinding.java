/*
 * Binds the fragment_native layout, whose root is a ScrollView, to six child views: a LinearLayout
 * container, an ImageView, three TextViews and a MaterialButton. inflate builds the tree without
 * attaching it, attaches it only on request, and then calls bind. bind finds each child by id in
 * declaration order and either returns a complete holder or throws, naming the first id it could
 * not find.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class FragmentNativeBinding implements ViewBinding {
    /**
     * getRoot returns this view, and it is also the tree every id lookup in bind searches under.
     */
    public final ScrollView rootView;
    /**
     * uiTemplateRoot is a LinearLayout found by id inside the ScrollView, not the root itself.
     */
    public final LinearLayout uiTemplateRoot;
    public final ImageView imgWrapper;
    /**
     * Despite the field name, this view is looked up and typed as a TextView, so image APIs do not
     * apply to it.
     */
    public final TextView imgSpecialOffer;
    public final TextView txtSpecialOffer;
    public final TextView detail1SpecialOfferTitle;
    public final MaterialButton btnAction;

    public FragmentNativeBinding(ScrollView rootView, LinearLayout uiTemplateRoot, ImageView imgWrapper, TextView imgSpecialOffer, TextView txtSpecialOffer, TextView detail1SpecialOfferTitle, MaterialButton btnAction) {
        this.rootView = rootView;
        this.uiTemplateRoot = uiTemplateRoot;
        this.imgWrapper = imgWrapper;
        this.imgSpecialOffer = imgSpecialOffer;
        this.txtSpecialOffer = txtSpecialOffer;
        this.detail1SpecialOfferTitle = detail1SpecialOfferTitle;
        this.btnAction = btnAction;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentNativeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets the inflater size the root from the parent's
        // layout parameters; the attach below needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_native, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNativeBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // holding the id that failed.
        missingId: {
            id = R.id.ui_template_root;
            LinearLayout uiTemplateRoot = ViewBindings.findChildViewById(rootView, id);
            if (uiTemplateRoot == null) break missingId;
            id = R.id.img_wrapper;
            ImageView imgWrapper = ViewBindings.findChildViewById(rootView, id);
            if (imgWrapper == null) break missingId;
            id = R.id.img_special_offer;
            TextView imgSpecialOffer = ViewBindings.findChildViewById(rootView, id);
            if (imgSpecialOffer == null) break missingId;
            id = R.id.txt_special_offer;
            TextView txtSpecialOffer = ViewBindings.findChildViewById(rootView, id);
            if (txtSpecialOffer == null) break missingId;
            id = R.id.detail1_special_offer_title;
            // The lookup is unchecked, so a view with this id that is not a TextView fails with
            // ClassCastException here rather than through the missing-view message.
            TextView detail1SpecialOfferTitle = ViewBindings.findChildViewById(rootView, id);
            if (detail1SpecialOfferTitle == null) break missingId;
            id = R.id.btn_action;
            MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) break missingId;
            // All six children were found. The cast then requires the root to be a ScrollView, or
            // ClassCastException is thrown.
            return new FragmentNativeBinding((ScrollView) rootView, uiTemplateRoot, imgWrapper, imgSpecialOffer, txtSpecialOffer, detail1SpecialOfferTitle, btnAction);
        }
        // Only a break reaches here; the failed id is converted to its resource name for the
        // NullPointerException text.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
