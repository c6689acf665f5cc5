/*
 * Gives typed access to a dialog layout with a LinearLayout root holding an image, a title, a
 * message, a switchable root section and three buttons. inflate builds the tree and passes it to
 * bind. bind finds the seven children by id in a fixed order, wraps the switchable_root child in a
 * SwitchableRootBinding and throws for the first id it cannot find.
 */
package binding;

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

public final class DialogCustomBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView image;
    public final TextView title;
    public final TextView message;
    public final SwitchableRootBinding switchableRoot;
    /**
     * buttonOne, buttonTwo and buttonThree come from the ids button1, button2 and button3, in that
     * order.
     */
    public final MaterialButton buttonOne;
    public final MaterialButton buttonTwo;
    public final MaterialButton buttonThree;

    public DialogCustomBinding(LinearLayout rootView, ImageView image, TextView title, TextView message, SwitchableRootBinding switchableRoot, MaterialButton buttonOne, MaterialButton buttonTwo, MaterialButton buttonThree) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.message = message;
        this.switchableRoot = switchableRoot;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogCustomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the dialog root. If attachToParent is true and
        // parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCustomBinding bind(View rootView) {
        int id;
        // id holds the last id tried, so a break names the missing child. For example, without
        // button2 the message carries that id's full resource name and button3 is never searched.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) break missingId;
            id = R.id.switchable_root;
            View switchableRootView = ViewBindings.findChildViewById(rootView, id);
            if (switchableRootView == null) break missingId;
            // The same switchable_root view is passed as both of the first two arguments, with the
            // constant 2 as the third. This runs before the button lookups, so a later missing
            // button discards the nested binding.
            SwitchableRootBinding switchableRoot = new SwitchableRootBinding(switchableRootView, switchableRootView, 2);
            id = R.id.button1;
            MaterialButton buttonOne = ViewBindings.findChildViewById(rootView, id);
            if (buttonOne == null) break missingId;
            id = R.id.button2;
            MaterialButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo == null) break missingId;
            id = R.id.button3;
            MaterialButton buttonThree = ViewBindings.findChildViewById(rootView, id);
            if (buttonThree == null) break missingId;
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogCustomBinding((LinearLayout) rootView, image, title, message, switchableRoot, buttonOne, buttonTwo, buttonThree);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
