/*
 * Binds the data-sharing consent layout. inflate builds it under an optional parent, and bind
 * finds the title, the message and the agree button by ID. A missing view ends binding with a
 * NullPointerException that names it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentShareDataConsentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final TextView message;
    public final MaterialButton agreeButton;

    public FragmentShareDataConsentBinding(LinearLayout rootView, TextView title, TextView message, MaterialButton agreeButton) {
        this.rootView = rootView;
        this.title = title;
        this.message = message;
        this.agreeButton = agreeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentShareDataConsentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_share_data_consent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentShareDataConsentBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so the failure path reports the first view not found;
            // for example, it reports share_data_message when only the title exists.
            id = R.id.share_data_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.share_data_message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) break missingId;
            id = R.id.share_data_agree_button;
            MaterialButton agreeButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeButton == null) break missingId;
            // The root is cast to LinearLayout; any other root type throws ClassCastException
            // here.
            return new FragmentShareDataConsentBinding((LinearLayout) rootView, title, message, agreeButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // Reached only after a failed lookup; the success path returns before this point.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
