/*
 * Binds a row layout whose LinearLayout root holds a nested LinearLayout, three PepperTextViews,
 * an ImageView and a RecyclerView, all required. inflate builds the row and passes it to bind,
 * which resolves the six children by ID, returning a binding or throwing on the first missing one.
 * Field names and the IDs they are read from differ, so the ID behind each field is set only in
 * bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemProductModifierBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout headerLayout;
    public final PepperTextView titleView;
    public final PepperTextView summaryView;
    public final PepperTextView quantityView;
    public final ImageView expandIcon;
    public final RecyclerView optionsList;

    /**
     * Parameter order (expandIcon, headerLayout, optionsList, quantityView, summaryView,
     * titleView) differs from field order; three PepperTextView parameters sit together, so
     * positional callers must match it exactly.
     */
    public RvItemProductModifierBinding(LinearLayout rootView, ImageView expandIcon, LinearLayout headerLayout, RecyclerView optionsList, PepperTextView quantityView, PepperTextView summaryView, PepperTextView titleView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
        this.summaryView = summaryView;
        this.quantityView = quantityView;
        this.expandIcon = expandIcon;
        this.optionsList = optionsList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemProductModifierBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_product_modifier, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemProductModifierBinding bind(View rootView) {
        int id;
        missingId: {
            // headerLayout is read from the background ID, and the three text fields from
            // recoat_this_dish_text, notify_me_lay and note_views in turn; changing which view a
            // field holds means changing the ID here, not the field name.
            id = R.id.background;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) break missingId;
            id = R.id.recoat_this_dish_text;
            PepperTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            id = R.id.notify_me_lay;
            PepperTextView summaryView = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) break missingId;
            id = R.id.note_views;
            PepperTextView quantityView = ViewBindings.findChildViewById(rootView, id);
            if (quantityView == null) break missingId;
            id = R.id.expand_icon;
            ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
            if (expandIcon == null) break missingId;
            id = R.id.note_toggle_button;
            // The view under note_toggle_button is cast to RecyclerView; a view of another type
            // there raises a ClassCastException instead of the missing-view error.
            RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
            if (optionsList == null) break missingId;
            return new RvItemProductModifierBinding((LinearLayout) rootView, expandIcon, headerLayout, optionsList, quantityView, summaryView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
