/*
 * Collects the children of the fragment_onboarding layout: a spacer view, a card, sign-up and
 * log-in buttons, a PepperGoogleSignInButton and a skip text, all under a LinearLayout root.
 * inflate creates the tree and defers to bind, which looks up each child by id in declaration
 * order. bind only returns a holder when every child is found; otherwise it throws with the name
 * of the first missing id.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.PepperGoogleSignInButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class FragmentOnboardingBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * spacer is typed as a plain View, so only generic View operations are available on it; it is
     * still required and bind fails without it.
     */
    public final View spacer;
    public final MaterialCardView card;
    public final MaterialButton signUp;
    public final MaterialButton logIn;
    /**
     * The lookup is typed to the custom PepperGoogleSignInButton class, so the view with id
     * google_sign_in must be an instance of it or the assignment in bind throws
     * ClassCastException.
     */
    public final PepperGoogleSignInButton googleSignIn;
    public final TextView skip;

    public FragmentOnboardingBinding(LinearLayout rootView, View spacer, MaterialCardView card, MaterialButton signUp, MaterialButton logIn, PepperGoogleSignInButton googleSignIn, TextView skip) {
        this.rootView = rootView;
        this.spacer = spacer;
        this.card = card;
        this.signUp = signUp;
        this.logIn = logIn;
        this.googleSignIn = googleSignIn;
        this.skip = skip;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, giving the root the parent's layout
        // parameters; attaching below calls addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOnboardingBinding bind(View rootView) {
        int id;
        // Because id is assigned before each search, a break leaves it pointing at the first view,
        // in lookup order, that is not in the tree.
        missingId: {
            id = R.id.spacer;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) break missingId;
            id = R.id.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) break missingId;
            id = R.id.sign_up;
            MaterialButton signUp = ViewBindings.findChildViewById(rootView, id);
            if (signUp == null) break missingId;
            id = R.id.log_in;
            MaterialButton logIn = ViewBindings.findChildViewById(rootView, id);
            if (logIn == null) break missingId;
            id = R.id.google_sign_in;
            PepperGoogleSignInButton googleSignIn = ViewBindings.findChildViewById(rootView, id);
            if (googleSignIn == null) break missingId;
            id = R.id.skip;
            TextView skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) break missingId;
            // The cast requires the root to be a LinearLayout. The six children are passed in the
            // same order the fields are declared.
            return new FragmentOnboardingBinding((LinearLayout) rootView, spacer, card, signUp, logIn, googleSignIn, skip);
        }
        // Only a failed lookup reaches here; the id's resource name goes into the exception
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
