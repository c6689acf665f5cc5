/*
 * Binds the split-mode picker dialog: a body text and three MaterialButtons held as final fields
 * under a LinearLayout root. inflate builds dialog_split_mode_picker and delegates to bind. bind
 * finds the four children by id in a fixed order and throws a NullPointerException naming the
 * first one missing.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class DialogSplitModePickerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvBody;
    public final MaterialButton btnSplitUser;
    public final MaterialButton btnDivideBuzzer;
    public final MaterialButton btnDivideEqually;

    public DialogSplitModePickerBinding(LinearLayout rootView, TextView tvBody, MaterialButton btnSplitUser, MaterialButton btnDivideBuzzer, MaterialButton btnDivideEqually) {
        this.rootView = rootView;
        this.tvBody = tvBody;
        this.btnSplitUser = btnSplitUser;
        this.btnDivideBuzzer = btnDivideBuzzer;
        this.btnDivideEqually = btnDivideEqually;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSplitModePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root, which bind needs. The
        // optional attach happens afterwards and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_split_mode_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSplitModePickerBinding bind(View rootView) {
        int id;
        // Every lookup sets id before searching, so a break leaves id holding the missing view's
        // id for the message below. For example, if btn_divide_buzzer is absent, the text of
        // btn_split_user has already passed its check, and the exception names btn_divide_buzzer.
        missingId: {
            id = R.id.tv_body;
            TextView tvBody = ViewBindings.findChildViewById(rootView, id);
            if (tvBody == null) break missingId;
            id = R.id.btn_split_user;
            MaterialButton btnSplitUser = ViewBindings.findChildViewById(rootView, id);
            if (btnSplitUser == null) break missingId;
            id = R.id.btn_divide_buzzer;
            MaterialButton btnDivideBuzzer = ViewBindings.findChildViewById(rootView, id);
            if (btnDivideBuzzer == null) break missingId;
            id = R.id.btn_divide_equally;
            MaterialButton btnDivideEqually = ViewBindings.findChildViewById(rootView, id);
            if (btnDivideEqually == null) break missingId;
            // Returned only after all four lookups succeed. The cast requires the inflated root to
            // be a LinearLayout.
            return new DialogSplitModePickerBinding((LinearLayout) rootView, tvBody, btnSplitUser, btnDivideBuzzer, btnDivideEqually);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
