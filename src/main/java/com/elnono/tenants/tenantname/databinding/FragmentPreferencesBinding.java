/*
 * Exposes the rows of the fragment_preferences layout under a LinearLayout root: a tip group
 * (container, title and value texts), two divider views, a marketing SwitchCompat and a
 * notification settings text. inflate builds the tree and calls bind. bind finds each child by id
 * in declaration order and returns a holder only when all seven are present; otherwise it throws
 * with the first missing id's name.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentPreferencesBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * The tip row's container, title and value are found independently under the root, so code can
     * change the value text directly without walking tipLayout's children.
     */
    public final LinearLayout tipLayout;
    public final TextView tipTitleText;
    public final TextView tipValueText;
    /**
     * Both dividers are typed as plain View, so any view type in the layout satisfies the lookup,
     * but they remain required.
     */
    public final View tipDivider;
    /**
     * Typed as SwitchCompat, so the element with id marketing_switch must be that class or the
     * assignment in bind throws ClassCastException.
     */
    public final SwitchCompat marketingSwitch;
    public final View marketingDivider;
    public final TextView notificationSettingsText;

    public FragmentPreferencesBinding(LinearLayout rootView, LinearLayout tipLayout, TextView tipTitleText, TextView tipValueText, View tipDivider, SwitchCompat marketingSwitch, View marketingDivider, TextView notificationSettingsText) {
        this.rootView = rootView;
        this.tipLayout = tipLayout;
        this.tipTitleText = tipTitleText;
        this.tipValueText = tipValueText;
        this.tipDivider = tipDivider;
        this.marketingSwitch = marketingSwitch;
        this.marketingDivider = marketingDivider;
        this.notificationSettingsText = notificationSettingsText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPreferencesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attaching is a separate step and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPreferencesBinding bind(View rootView) {
        int id;
        // Storing id before each search means a break leaves id naming the first missing view; tip
        // views are checked before the switch and the notification text.
        missingId: {
            id = R.id.tip_layout;
            LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipLayout == null) break missingId;
            id = R.id.tip_title_text;
            TextView tipTitleText = ViewBindings.findChildViewById(rootView, id);
            if (tipTitleText == null) break missingId;
            id = R.id.tip_value_text;
            TextView tipValueText = ViewBindings.findChildViewById(rootView, id);
            if (tipValueText == null) break missingId;
            id = R.id.tip_divider;
            View tipDivider = ViewBindings.findChildViewById(rootView, id);
            if (tipDivider == null) break missingId;
            id = R.id.marketing_switch;
            SwitchCompat marketingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (marketingSwitch == null) break missingId;
            id = R.id.marketing_divider;
            View marketingDivider = ViewBindings.findChildViewById(rootView, id);
            if (marketingDivider == null) break missingId;
            id = R.id.notification_settings_text;
            TextView notificationSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (notificationSettingsText == null) break missingId;
            // The cast requires the root to be a LinearLayout; arguments follow the field order.
            return new FragmentPreferencesBinding((LinearLayout) rootView, tipLayout, tipTitleText, tipValueText, tipDivider, marketingSwitch, marketingDivider, notificationSettingsText);
        }
        // Only a failed lookup reaches here; its id becomes a resource name in the exception
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
