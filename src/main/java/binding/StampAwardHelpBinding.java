/*
 * Wraps an inflated help page view. bind looks up the title, the three step texts and the confirm
 * button in order. It either returns a binding holding all five with the root cast to
 * LinearLayout, or throws naming the first id not found. The fields are final, so a binding never
 * changes which views it points to.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the help page included in the physical stamp award dialog: a title, the three steps of
 * stamping and the button that goes back to earning.
 */
public final class StampAwardHelpBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final TextView firstStep;
    public final TextView secondStep;
    public final TextView thirdStep;
    public final MaterialButton confirmButton;

    public StampAwardHelpBinding(LinearLayout rootView, TextView title, TextView firstStep, TextView secondStep, TextView thirdStep, MaterialButton confirmButton) {
        this.rootView = rootView;
        this.title = title;
        this.firstStep = firstStep;
        this.secondStep = secondStep;
        this.thirdStep = thirdStep;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StampAwardHelpBinding bind(View rootView) {
        int id;
        // Each lookup first stores its id, so a break out of this block leaves id set to the
        // missing view. For example, a missing stamp_help_step_2 breaks at the third check, the
        // message names that id, and the later ids are never looked up.
        missingId: {
            id = R.id.stamp_help_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.stamp_help_step_1;
            TextView firstStep = ViewBindings.findChildViewById(rootView, id);
            if (firstStep == null) break missingId;
            id = R.id.stamp_help_step_2;
            TextView secondStep = ViewBindings.findChildViewById(rootView, id);
            if (secondStep == null) break missingId;
            id = R.id.stamp_help_step_3;
            TextView thirdStep = ViewBindings.findChildViewById(rootView, id);
            if (thirdStep == null) break missingId;
            id = R.id.stamp_help_confirm;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            // Reached only when all five views were found; the root must be a LinearLayout or the
            // cast throws.
            return new StampAwardHelpBinding((LinearLayout) rootView, title, firstStep, secondStep, thirdStep, confirmButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
