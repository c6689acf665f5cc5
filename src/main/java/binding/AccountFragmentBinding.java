/*
 * Binds the account screen's layout to typed view fields. inflate builds the layout and adds it to
 * a parent only when asked, then bind looks up each required child by id in a fixed order. The
 * first child not found stops the lookup and throws with that view's resource name; when all are
 * found, one instance holds the root and every child.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and set once through bind, so a held binding always points at the views of
 * one inflated layout.
 */
public final class AccountFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppBarLayout appBar;
    public final ImageView avatarImage;
    public final LinearLayout contentContainer;
    public final RecyclerView sectionsList;
    public final Button primaryButton;
    public final MaterialButton actionButton;
    public final TextView footerText;

    public AccountFragmentBinding(LinearLayout rootView, AppBarLayout appBar, ImageView avatarImage, LinearLayout contentContainer, RecyclerView sectionsList, Button primaryButton, MaterialButton actionButton, TextView footerText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.avatarImage = avatarImage;
        this.contentContainer = contentContainer;
        this.sectionsList = sectionsList;
        this.primaryButton = primaryButton;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AccountFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false and added by hand, because inflating with
        // attach true returns the parent rather than the layout root, and bind needs the root;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.account_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountFragmentBinding bind(View rootView) {
        // Declared outside the block so that, after a break, it still holds the id of the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;
            id = R.id.avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) break missingId;
            id = R.id.contentContainer;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) break missingId;
            id = R.id.sections_list;
            RecyclerView sectionsList = ViewBindings.findChildViewById(rootView, id);
            if (sectionsList == null) break missingId;
            id = R.id.primary_button;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) break missingId;
            id = R.id.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;
            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) break missingId;
            // The root is cast to LinearLayout, so a layout whose root is another type fails here
            // with a ClassCastException.
            return new AccountFragmentBinding((LinearLayout) rootView, appBar, avatarImage, contentContainer, sectionsList, primaryButton, actionButton, footerText);
        }
        // Resolves the id to its full name, of the form package:type/entry, so the message tells
        // which view is missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
