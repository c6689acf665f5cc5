/*
 * Binds the pre_order_header layout, rooted in an AppBarLayout, to typed fields for its toolbar,
 * header rows, three text views and info button. inflate builds the view tree and passes it to
 * bind. bind looks up each required child by id and constructs the binding only when all seven are
 * found; otherwise it throws, naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class PreOrderHeaderBinding implements ViewBinding {
    public final AppBarLayout rootView;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final LinearLayout headerContent;
    public final TextView titleText;
    public final TextView tableNumberText;
    public final TextView timeSlotText;
    public final LinearLayout headerFooter;
    public final MaterialButton infoButton;

    public PreOrderHeaderBinding(AppBarLayout rootView, Toolbar toolbar, LinearLayout headerContent, TextView titleText, TextView tableNumberText, TextView timeSlotText, LinearLayout headerFooter, MaterialButton infoButton) {
        this.rootView = rootView;
        // appBar and rootView hold the same AppBarLayout, so either name reaches the root.
        this.appBar = rootView;
        this.toolbar = toolbar;
        this.headerContent = headerContent;
        this.titleText = titleText;
        this.tableNumberText = tableNumberText;
        this.timeSlotText = timeSlotText;
        this.headerFooter = headerFooter;
        this.infoButton = infoButton;
    }

    @Override
    public AppBarLayout getRoot() {
        return rootView;
    }

    public static PreOrderHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent only for its layout params and never lets the inflater attach;
        // adding happens just below, and only when asked.
        View root = inflater.inflate(R.layout.pre_order_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PreOrderHeaderBinding bind(View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break out of this block leaves id
        // set to the first child not found, in lookup order from toolbar through info_button.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.header_content;
            LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
            if (headerContent == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.table_number_text;
            TextView tableNumberText = ViewBindings.findChildViewById(rootView, id);
            if (tableNumberText == null) break missingId;
            id = R.id.time_slot_text;
            TextView timeSlotText = ViewBindings.findChildViewById(rootView, id);
            if (timeSlotText == null) break missingId;
            id = R.id.header_footer;
            LinearLayout headerFooter = ViewBindings.findChildViewById(rootView, id);
            if (headerFooter == null) break missingId;
            id = R.id.info_button;
            MaterialButton infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) break missingId;
            // Reached only when every lookup succeeded; a root that is not an AppBarLayout fails
            // this cast with ClassCastException.
            return new PreOrderHeaderBinding((AppBarLayout) rootView, toolbar, headerContent, titleText, tableNumberText, timeSlotText, headerFooter, infoButton);
        }
        // Turns the missing int id into its resource name, of the form package:id/entry, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
