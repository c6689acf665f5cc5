/*
 * Binds the markdown screen layout. inflate builds it, and bind finds the scroll view, the text
 * view and the progress bar by ID, throwing with the name of the first missing ID; the constructor
 * then stores them. The container field is the root itself, cast a second time, not a separate
 * child view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentMarkdownBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ScrollView scrollView;
    /**
     * Holds the same FrameLayout as rootView, because bind passes the cast root for both
     * arguments.
     */
    public final FrameLayout container;
    public final TextView markdownText;
    public final ProgressBar progressBar;

    public FragmentMarkdownBinding(FrameLayout rootView, ScrollView scrollView, FrameLayout container, TextView markdownText, ProgressBar progressBar) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.container = container;
        this.markdownText = markdownText;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMarkdownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_markdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMarkdownBinding bind(View rootView) {
        int id;
        missingId: {
            // The ScrollView is found under the content_container ID, not under an ID named after
            // the field.
            id = R.id.content_container;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            id = R.id.markdown_text;
            TextView markdownText = ViewBindings.findChildViewById(rootView, id);
            if (markdownText == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            // The root must be a FrameLayout, or both casts throw ClassCastException.
            return new FragmentMarkdownBinding((FrameLayout) rootView, scrollView, (FrameLayout) rootView, markdownText, progressBar);
        }
        // id still holds the last ID tried, which is the one whose lookup returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
