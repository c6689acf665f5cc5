/*
 * Wraps the fragment_view_registered_payment_method layout, whose root is a single ComposeView, in
 * a binding with no child fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentViewRegisteredPaymentMethodBinding implements ViewBinding {
    public final ComposeView rootView;

    public FragmentViewRegisteredPaymentMethodBinding(ComposeView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ComposeView getRoot() {
        return rootView;
    }

    public static FragmentViewRegisteredPaymentMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_view_registered_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentViewRegisteredPaymentMethodBinding bind(View rootView) {
        // With no children to look up, the only checks are this null test and the cast below. The
        // null test names rootView in its message, and the cast throws ClassCastException for any
        // root that is not a ComposeView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentViewRegisteredPaymentMethodBinding((ComposeView) rootView);
    }
}
