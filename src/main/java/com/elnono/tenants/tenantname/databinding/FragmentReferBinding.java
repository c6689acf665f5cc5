/*
 * Holds typed references to the refer screen's banner card and image, three text views and its
 * button, all looked up in the fragment_refer layout under a LinearLayout root. inflate builds the
 * layout and defers to bind. bind finds each view by id in a fixed order and fails with a
 * NullPointerException naming the first id it cannot find. No nested bindings are involved, so
 * each field is a plain view.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class FragmentReferBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialCardView bannerCard;
    public final ImageView bannerImage;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView infoText;
    public final MaterialButton referButton;

    public FragmentReferBinding(LinearLayout rootView, MaterialCardView bannerCard, ImageView bannerImage, TextView titleText, TextView messageText, TextView infoText, MaterialButton referButton) {
        this.rootView = rootView;
        this.bannerCard = bannerCard;
        this.bannerImage = bannerImage;
        this.titleText = titleText;
        this.messageText = messageText;
        this.infoText = infoText;
        this.referButton = referButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent only supplies layout params during inflation; attachToParent set to true requires
     * a non-null parent, since the root is added to it with addView afterwards.
     */
    public static FragmentReferBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_refer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReferBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup so that after a break it names the missing view;
        // for example, with no info_text child the checks stop there, the message names
        // id/info_text, and refer_button is never searched for.
        missingId: {
            id = R.id.banner_card;
            MaterialCardView bannerCard = ViewBindings.findChildViewById(rootView, id);
            if (bannerCard == null) break missingId;
            id = R.id.banner_image;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;
            id = R.id.info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) break missingId;
            id = R.id.refer_button;
            MaterialButton referButton = ViewBindings.findChildViewById(rootView, id);
            if (referButton == null) break missingId;
            // rootView is cast to LinearLayout, so binding a root of another type throws
            // ClassCastException.
            return new FragmentReferBinding((LinearLayout) rootView, bannerCard, bannerImage, titleText, messageText, infoText, referButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
