/*
 * Inflates a layout whose root is a single PepperTextView and stores that one view twice, so after
 * inflate rootText and textView always refer to the same object.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnono.base.ui.custom_views.PepperTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemTextBinding implements ViewBinding {
    public final PepperTextView rootText;

    public final PepperTextView textView;

    public ItemTextBinding(PepperTextView rootText, PepperTextView textView) {
        this.rootText = rootText;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return rootText;
    }

    public static ItemTextBinding inflate(final LayoutInflater inflater,
                                          final ViewGroup parent, final boolean attachToParent) {
        // The view is inflated with attachToParent false and then added by hand, so the method
        // always gets back the inflated view rather than the parent; parent must be non-null when
        // attachToParent is true.
        final View root = inflater.inflate(2131493109, parent, false);
        if (attachToParent) {
              parent.addView(root);
        }
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // the inflated root is itself the only text view
        final PepperTextView rootText = (PepperTextView) root;
        return new ItemTextBinding(rootText, rootText);
    }
}
