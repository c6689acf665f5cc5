/*
 * Binds fragment_history: a FrameLayout root holding the history RecyclerView and two
 * ProgressBars, one named for loading and one for loading the next page. inflate creates the
 * layout, and bind requires all three children, in that order, before building the binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentHistoryBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView rvHistory;
    public final ProgressBar pbHistoryLoading;
    public final ProgressBar pbHistoryNextPageLoading;

    public FragmentHistoryBinding(FrameLayout rootView, RecyclerView rvHistory, ProgressBar pbHistoryLoading, ProgressBar pbHistoryNextPageLoading) {
        this.rootView = rootView;
        this.rvHistory = rvHistory;
        this.pbHistoryLoading = pbHistoryLoading;
        this.pbHistoryNextPageLoading = pbHistoryNextPageLoading;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching and then adds the root to parent when asked, so bind always gets
     * the layout root; a null parent with attachToParent true throws at addView.
     */
    public static FragmentHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHistoryBinding bind(View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id on the first missing view. For example,
        // if only pb_history_next_page_loading is absent, the message names it after the other two
        // were found.
        missingId: {
            id = R.id.rv_history;
            RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvHistory == null) break missingId;
            id = R.id.pb_history_loading;
            ProgressBar pbHistoryLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbHistoryLoading == null) break missingId;
            id = R.id.pb_history_next_page_loading;
            ProgressBar pbHistoryNextPageLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbHistoryNextPageLoading == null) break missingId;
            // A root that is not a FrameLayout throws ClassCastException here.
            return new FragmentHistoryBinding((FrameLayout) rootView, rvHistory, pbHistoryLoading, pbHistoryNextPageLoading);
        }
        // Only reached through a break; getResourceName gives the readable name of the missing id
        // for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
