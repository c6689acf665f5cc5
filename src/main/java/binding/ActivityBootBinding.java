/*
 * Binds the boot screen's layout to typed view fields. Both inflate overloads take the same path:
 * inflate the layout unattached, add it to the parent only if asked, then let bind find each child
 * by id. bind throws on the first child that is missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ActivityBootBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView logo;
    public final TextView caption;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final MaterialButton buttonOne;
    public final PepperButton buttonTwo;

    public ActivityBootBinding(LinearLayout rootView, ImageView logo, TextView caption, ProgressBar progressBar, TextView titleText, MaterialButton buttonOne, PepperButton buttonTwo) {
        this.rootView = rootView;
        this.logo = logo;
        this.caption = caption;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent there is nothing to build layout params from, so the root's layout_width and
     * layout_height attributes are not read during this inflation.
     */
    public static ActivityBootBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBootBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards so bind always receives the layout's own root;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_boot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBootBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves in id exactly the view
        // that was missing, which the lines after the block turn into the error message.
        missingId: {
            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) break missingId;
            id = R.id.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.button_one;
            MaterialButton buttonOne = ViewBindings.findChildViewById(rootView, id);
            if (buttonOne == null) break missingId;
            id = R.id.button_two;
            PepperButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo == null) break missingId;
            // Reached only when all six children were found; the root must be a LinearLayout or
            // the cast throws.
            return new ActivityBootBinding((LinearLayout) rootView, logo, caption, progressBar, titleText, buttonOne, buttonTwo);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
