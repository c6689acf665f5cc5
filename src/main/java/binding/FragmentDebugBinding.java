/*
 * Binds the fragment_debug layout to its ScrollView root and its buttons and text views. bind
 * requires sixteen ids in a fixed order, keeping fourteen of the views and only checking that card
 * and card_s exist. The constructor then finds two more views itself and stores the d_card_t view
 * under a second field as well. The first missing required id ends binding with a
 * NullPointerException naming it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentDebugBinding implements ViewBinding {
    /**
     * Named root rather than rootView; getRoot returns this ScrollView.
     */
    public final ScrollView root;
    public final PepperTextView btnAccessTokensDebug;
    public final PepperButton btnChange;
    public final PepperButton btnClear;
    public final PepperButton btnDebugView;
    public final PepperButton pickLocationView;
    public final PepperButton clearLocationView;
    public final PepperTextView btnLocationIds;
    public final PepperButton btnD;
    public final PepperButton btna;
    public final PepperTextView dCardT;
    public final PepperTextView selectedLocationText;
    public final PepperButton dUrl;
    public final PepperButton dVersion;
    public final PepperButton drawable;
    public final PepperButton ds;
    public final PepperButton json;
    public final PepperButton pairings;

    /**
     * Takes fourteen child views. The pick_location and clear_location views are not parameters:
     * they are found under root with findViewById during construction. findViewById returns null
     * for an absent id, and neither bind nor this constructor checks these two fields.
     */
    public FragmentDebugBinding(ScrollView root, PepperTextView btnAccessTokensDebug, PepperButton btnChange, PepperButton btnClear, PepperButton btnDebugView, PepperTextView btnLocationIds, PepperButton btnD, PepperButton btna, PepperTextView dCardT, PepperButton dUrl, PepperButton dVersion, PepperButton drawable, PepperButton ds, PepperButton json, PepperButton pairings) {
        this.root = root;
        this.btnAccessTokensDebug = btnAccessTokensDebug;
        this.btnChange = btnChange;
        this.btnClear = btnClear;
        this.btnDebugView = btnDebugView;
        this.pickLocationView = root.findViewById(R.id.pick_location);
        this.clearLocationView = root.findViewById(R.id.clear_location);
        this.btnLocationIds = btnLocationIds;
        this.btnD = btnD;
        this.btna = btna;
        this.dCardT = dCardT;
        // selectedLocationText is the same object as dCardT, so a change made through either field
        // affects one widget.
        this.selectedLocationText = dCardT;
        this.dUrl = dUrl;
        this.dVersion = dVersion;
        this.drawable = drawable;
        this.ds = ds;
        this.json = json;
        this.pairings = pairings;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Inflates unattached and adds the root to parent only when asked, so bind always sees the
     * layout root; a null parent with attachToParent true throws at addView.
     */
    public static FragmentDebugBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDebugBinding bind(View rootView) {
        int id;
        // Every lookup sets id first, so the message after the block names the first absent view.
        // For example, with d_url missing but all earlier ids present, it reports d_url.
        missingId: {
            id = R.id.btnAccessTokensDebug;
            PepperTextView btnAccessTokensDebug = ViewBindings.findChildViewById(rootView, id);
            if (btnAccessTokensDebug == null) break missingId;
            id = R.id.btnChange;
            PepperButton btnChange = ViewBindings.findChildViewById(rootView, id);
            if (btnChange == null) break missingId;
            id = R.id.btnClear;
            PepperButton btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) break missingId;
            id = R.id.btnDebugView;
            PepperButton btnDebugView = ViewBindings.findChildViewById(rootView, id);
            if (btnDebugView == null) break missingId;
            id = R.id.btnLocationIds;
            PepperTextView btnLocationIds = ViewBindings.findChildViewById(rootView, id);
            if (btnLocationIds == null) break missingId;
            id = R.id.btn_d;
            PepperButton btnD = ViewBindings.findChildViewById(rootView, id);
            if (btnD == null) break missingId;
            id = R.id.btna;
            PepperButton btna = ViewBindings.findChildViewById(rootView, id);
            if (btna == null) break missingId;
            // card and card_s are only checked for presence and their views are not kept, yet a
            // missing one still fails the binding.
            id = R.id.card;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.card_s;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.d_card_t;
            PepperTextView dCardT = ViewBindings.findChildViewById(rootView, id);
            if (dCardT == null) break missingId;
            id = R.id.d_url;
            PepperButton dUrl = ViewBindings.findChildViewById(rootView, id);
            if (dUrl == null) break missingId;
            id = R.id.d_version;
            PepperButton dVersion = ViewBindings.findChildViewById(rootView, id);
            if (dVersion == null) break missingId;
            id = R.id.drawable;
            PepperButton drawable = ViewBindings.findChildViewById(rootView, id);
            if (drawable == null) break missingId;
            id = R.id.ds;
            PepperButton ds = ViewBindings.findChildViewById(rootView, id);
            if (ds == null) break missingId;
            id = R.id.json;
            PepperButton json = ViewBindings.findChildViewById(rootView, id);
            if (json == null) break missingId;
            id = R.id.pairings;
            PepperButton pairings = ViewBindings.findChildViewById(rootView, id);
            if (pairings == null) break missingId;
            // The root must be a ScrollView; another type throws ClassCastException here.
            return new FragmentDebugBinding((ScrollView) rootView, btnAccessTokensDebug, btnChange, btnClear, btnDebugView, btnLocationIds, btnD, btna, dCardT, dUrl, dVersion, drawable, ds, json, pairings);
        }
        // Only reached through a break; converts the id left in id to its resource name for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
