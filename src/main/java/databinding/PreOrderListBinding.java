/*
 * Binds the pre_order_list layout, a LinearLayout root holding a RecyclerView and an action text
 * view, to typed fields. inflate creates the view, and bind finds both children by id or throws
 * naming the one not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class PreOrderListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView actionText;

    public PreOrderListBinding(LinearLayout rootView, RecyclerView recyclerView, TextView actionText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.actionText = actionText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PreOrderListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pre_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PreOrderListBinding bind(View rootView) {
        int id;
        // The break carries id out of the block, so recycler_view is the one reported when both
        // are missing, since it is looked up first.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.action_text;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) break missingId;
            // A root of any class other than LinearLayout fails this cast with ClassCastException.
            return new PreOrderListBinding((LinearLayout) rootView, recyclerView, actionText);
        }
        // getResourceName turns the int id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
