/*
 * Wraps a filter_item layout whose root is itself the CheckBox, so there are no child lookups and
 * getRoot returns that CheckBox.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class FilterItemBinding implements ViewBinding {
    public final CheckBox rootView;

    public FilterItemBinding(CheckBox rootView) {
        this.rootView = rootView;
    }

    @Override
    public CheckBox getRoot() {
        return rootView;
    }

    public static FilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Rejects null with a NullPointerException whose message is rootView. A non-null view that is
     * not a CheckBox fails the cast with ClassCastException.
     */
    public static FilterItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FilterItemBinding((CheckBox) rootView);
    }
}
