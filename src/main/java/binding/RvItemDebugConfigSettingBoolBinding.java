/*
 * Binds the rv_item_debug_config_setting_bool layout, a LinearLayout row that pairs a name label
 * with a SwitchCompat. inflate creates the row and passes it to bind, which requires both views.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemDebugConfigSettingBoolBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView fieldNameTv;
    public final SwitchCompat fieldSettingSwitch;

    public RvItemDebugConfigSettingBoolBinding(LinearLayout rootView, TextView fieldNameTv, SwitchCompat fieldSettingSwitch) {
        this.rootView = rootView;
        this.fieldNameTv = fieldNameTv;
        this.fieldSettingSwitch = fieldSettingSwitch;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemDebugConfigSettingBoolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without the view being attached. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.rv_item_debug_config_setting_bool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemDebugConfigSettingBoolBinding bind(View rootView) {
        int id;
        // field_name_tv is checked before field_setting_switch, and id is set before each lookup,
        // so the exception names the first missing view. For example, a row with only the label
        // fails with a message naming field_setting_switch.
        missingId: {
            id = R.id.field_name_tv;
            TextView fieldNameTv = ViewBindings.findChildViewById(rootView, id);
            if (fieldNameTv == null) break missingId;
            id = R.id.field_setting_switch;
            SwitchCompat fieldSettingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (fieldSettingSwitch == null) break missingId;
            // The fields are assigned in the same order as the lookups, and the cast needs a
            // LinearLayout root.
            return new RvItemDebugConfigSettingBoolBinding((LinearLayout) rootView, fieldNameTv, fieldSettingSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
