/*
 * Binds the rv_item_debug_config_setting_int layout, a LinearLayout row that pairs a name label
 * with an EditText. The label uses the same field_name_tv id as the boolean settings row. inflate
 * creates the row and defers to bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemDebugConfigSettingIntBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView fieldNameTv;
    public final EditText fieldSettingEt;

    public RvItemDebugConfigSettingIntBinding(LinearLayout rootView, TextView fieldNameTv, EditText fieldSettingEt) {
        this.rootView = rootView;
        this.fieldNameTv = fieldNameTv;
        this.fieldSettingEt = fieldSettingEt;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemDebugConfigSettingIntBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, so the layout root is returned for bind; addView attaches
        // it only on request.
        View root = inflater.inflate(R.layout.rv_item_debug_config_setting_int, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemDebugConfigSettingIntBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress. If field_setting_et is absent, the
        // NullPointerException message carries its resource name rather than the label's, since
        // the label was already found.
        missingId: {
            id = R.id.field_name_tv;
            TextView fieldNameTv = ViewBindings.findChildViewById(rootView, id);
            if (fieldNameTv == null) break missingId;
            id = R.id.field_setting_et;
            EditText fieldSettingEt = ViewBindings.findChildViewById(rootView, id);
            if (fieldSettingEt == null) break missingId;
            // The cast requires a LinearLayout root; any other root type throws a
            // ClassCastException.
            return new RvItemDebugConfigSettingIntBinding((LinearLayout) rootView, fieldNameTv, fieldSettingEt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
