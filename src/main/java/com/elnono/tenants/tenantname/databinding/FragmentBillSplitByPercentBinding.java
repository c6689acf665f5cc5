/*
 * Holds the views of the fragment_bill_split_by_percent layout. It has a title and a subtitle, two
 * counter rows each made of a minus button, a text and a plus button, a label on the second row,
 * and a submit button. inflate builds the layout and calls bind, which looks up all ten children
 * by id in field order. bind throws a NullPointerException naming the first one missing. The class
 * only stores the views and holds no counter state of its own.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.google.android.material.button.MaterialButton;

/** The view binding of fragment_bill_split_by_percent (the bill's split-equally sheet). */
public final class FragmentBillSplitByPercentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final PepperTextView titleText;
    public final CustomFontTextView subtitleText;
    /**
     * partsMinus, partsText and partsPlus form the first counter row. Whatever count partsText
     * shows is set by the code using this binding.
     */
    public final MaterialButton partsMinus;
    public final PepperTextView partsText;
    public final MaterialButton partsPlus;
    /**
     * sharesLabel, sharesMinus, sharesText and sharesPlus form the second row, the only one with
     * its own label view.
     */
    public final CustomFontTextView sharesLabel;
    public final MaterialButton sharesMinus;
    public final PepperTextView sharesText;
    public final MaterialButton sharesPlus;
    public final PepperButton submitButton;

    public FragmentBillSplitByPercentBinding(LinearLayout rootView, PepperTextView titleText, CustomFontTextView subtitleText, MaterialButton partsMinus, PepperTextView partsText, MaterialButton partsPlus, CustomFontTextView sharesLabel, MaterialButton sharesMinus, PepperTextView sharesText, MaterialButton sharesPlus, PepperButton submitButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.partsMinus = partsMinus;
        this.partsText = partsText;
        this.partsPlus = partsPlus;
        this.sharesLabel = sharesLabel;
        this.sharesMinus = sharesMinus;
        this.sharesText = sharesText;
        this.sharesPlus = sharesPlus;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentBillSplitByPercentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root, which bind needs. The
        // optional attach afterwards needs a non-null parent, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_bill_split_by_percent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBillSplitByPercentBinding bind(View rootView) {
        int id;
        // Each lookup sets id first, so a break lands on the throw below with the missing child's
        // id. For example, a layout without shares_text passes the first seven checks, then
        // reports shares_text.
        missingId: {
            id = R.id.title_text;
            PepperTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.subtitle_text;
            CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            id = R.id.parts_minus;
            MaterialButton partsMinus = ViewBindings.findChildViewById(rootView, id);
            if (partsMinus == null) break missingId;
            id = R.id.parts_text;
            PepperTextView partsText = ViewBindings.findChildViewById(rootView, id);
            if (partsText == null) break missingId;
            id = R.id.parts_plus;
            MaterialButton partsPlus = ViewBindings.findChildViewById(rootView, id);
            if (partsPlus == null) break missingId;
            id = R.id.shares_label;
            CustomFontTextView sharesLabel = ViewBindings.findChildViewById(rootView, id);
            if (sharesLabel == null) break missingId;
            id = R.id.shares_minus;
            MaterialButton sharesMinus = ViewBindings.findChildViewById(rootView, id);
            if (sharesMinus == null) break missingId;
            id = R.id.shares_text;
            PepperTextView sharesText = ViewBindings.findChildViewById(rootView, id);
            if (sharesText == null) break missingId;
            id = R.id.shares_plus;
            MaterialButton sharesPlus = ViewBindings.findChildViewById(rootView, id);
            if (sharesPlus == null) break missingId;
            id = R.id.submit_button;
            PepperButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) break missingId;
            // Returned only after all ten lookups pass. The cast requires the layout root to be a
            // LinearLayout.
            return new FragmentBillSplitByPercentBinding((LinearLayout) rootView, titleText, subtitleText, partsMinus, partsText, partsPlus, sharesLabel, sharesMinus, sharesText, sharesPlus, submitButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
