package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentBillCheckoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;

    public FragmentBillCheckoutBinding(LinearLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentBillCheckoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bill_checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBillCheckoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            return new FragmentBillCheckoutBinding((LinearLayout) rootView, toolbar);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
