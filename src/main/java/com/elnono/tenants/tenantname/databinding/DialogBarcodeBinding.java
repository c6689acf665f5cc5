/*
 * Gives typed access to the dialog_barcode layout: a LinearLayout root with an alert image, title
 * and description texts, the barcode image and two MaterialButtons. Only the three-argument
 * inflate exists, so callers always name a parent, which supplies layout params even when the root
 * is not attached. bind looks up all six views in a fixed order and returns a holder only when
 * every one is found, so no field of a holder is null.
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

import androidx.viewbinding.ViewBinding;

public final class DialogBarcodeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView alertImage;
    public final TextView titleView;
    public final TextView descriptionView;
    public final ImageView barcodeView;
    public final MaterialButton incAddToWalletButton;
    public final MaterialButton closeButton;

    public DialogBarcodeBinding(LinearLayout rootView, ImageView alertImage, TextView titleView, TextView descriptionView, ImageView barcodeView, MaterialButton incAddToWalletButton, MaterialButton closeButton) {
        this.rootView = rootView;
        this.alertImage = alertImage;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.barcodeView = barcodeView;
        this.incAddToWalletButton = incAddToWalletButton;
        this.closeButton = closeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogBarcodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; addView below does it instead, and
        // fails on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_barcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBarcodeBinding bind(View rootView) {
        int id;
        // Each lookup first stores its id, so a break leaves id on the missing view and the
        // message names it; with two views absent, only the earlier one in this order is reported.
        missingId: {
            id = R.id.alert_image;
            ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
            if (alertImage == null) break missingId;
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            id = R.id.description_view;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) break missingId;
            id = R.id.barcode_view;
            ImageView barcodeView = ViewBindings.findChildViewById(rootView, id);
            if (barcodeView == null) break missingId;
            id = R.id.inc_add_to_wallet_button;
            MaterialButton incAddToWalletButton = ViewBindings.findChildViewById(rootView, id);
            if (incAddToWalletButton == null) break missingId;
            id = R.id.close_button;
            MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            // A root of another type fails here with ClassCastException instead of the
            // missing-view message.
            return new DialogBarcodeBinding((LinearLayout) rootView, alertImage, titleView, descriptionView, barcodeView, incAddToWalletButton, closeButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
