/*
 * Binds the fragment_view_bill layout, rooted in a FrameLayout, to typed fields. These cover its
 * scroll content, placeholder views, tips, payments, discounts and summary cards with their lists,
 * the total, tax and service labels, and the pay controls. inflate builds the view tree and hands
 * it to bind, which looks up twenty-three children by id in a fixed order. bind builds the binding
 * only when all are found, and otherwise throws with the first missing id's name. The constructor
 * takes its arguments in an order of its own, unlike both the fields and the lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

public final class ViewBillBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * Bound to content_container, the first id bind looks up.
     */
    public final NestedScrollView contentContainer;
    public final LinearLayout placeholderContainer;
    /**
     * Bound to the placeholder_text id, not an id named after this field.
     */
    public final PepperTextView statusText;
    /**
     * Bound to pat_tips_mpo; placeholderContainer is a different view, placeholder_container.
     */
    public final LinearLayout mpoPlaceholderContainer;
    public final ImageView icon;
    public final PepperTextView tipsTitle;
    public final PepperTextView tipsHint;
    /**
     * Bound to item_tips_card, the card around tipsRecycler, which is bound to item_tips.
     */
    public final MaterialCardView tipsContainer;
    public final RecyclerView tipsRecycler;
    public final MaterialCardView paymentsContainer;
    public final RecyclerView paymentsRecycler;
    public final MaterialCardView discountsContainer;
    public final RecyclerView discountsRecycler;
    public final MaterialCardView summaryContainer;
    public final RecyclerView summaryRecycler;
    public final PepperTextView totalLabel;
    public final PepperTextView taxLabel;
    public final PepperTextView serviceLabel;
    public final MaterialCardView paymentsControlCard;
    /**
     * Bound to pay_button_row; secondaryButton and fab come from bill_secondary_button and
     * pay_fab.
     */
    public final LinearLayout buttonRow;
    public final PepperButton secondaryButton;
    public final PepperButton payButton;
    public final FloatingActionButton fab;

    /**
     * Parameters run in an order unlike the fields'. Several share a type (four RecyclerViews,
     * five cards, six PepperTextViews, two PepperButtons, three LinearLayouts), so a reordered
     * call still compiles but puts views in the wrong fields.
     */
    public ViewBillBinding(FrameLayout rootView, RecyclerView paymentsRecycler, MaterialCardView paymentsContainer, PepperTextView totalLabel, NestedScrollView contentContainer, RecyclerView tipsRecycler, MaterialCardView tipsContainer, PepperTextView tipsHint, LinearLayout mpoPlaceholderContainer, ImageView icon, PepperTextView tipsTitle, FloatingActionButton fab, PepperButton payButton, LinearLayout buttonRow, MaterialCardView paymentsControlCard, RecyclerView discountsRecycler, MaterialCardView discountsContainer, PepperTextView taxLabel, LinearLayout placeholderContainer, PepperTextView statusText, PepperButton secondaryButton, RecyclerView summaryRecycler, MaterialCardView summaryContainer, PepperTextView serviceLabel) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.placeholderContainer = placeholderContainer;
        this.statusText = statusText;
        this.mpoPlaceholderContainer = mpoPlaceholderContainer;
        this.icon = icon;
        this.tipsTitle = tipsTitle;
        this.tipsHint = tipsHint;
        this.tipsContainer = tipsContainer;
        this.tipsRecycler = tipsRecycler;
        this.paymentsContainer = paymentsContainer;
        this.paymentsRecycler = paymentsRecycler;
        this.discountsContainer = discountsContainer;
        this.discountsRecycler = discountsRecycler;
        this.summaryContainer = summaryContainer;
        this.summaryRecycler = summaryRecycler;
        this.totalLabel = totalLabel;
        this.taxLabel = taxLabel;
        this.serviceLabel = serviceLabel;
        this.paymentsControlCard = paymentsControlCard;
        this.buttonRow = buttonRow;
        this.secondaryButton = secondaryButton;
        this.payButton = payButton;
        this.fab = fab;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent lends its layout params without the inflater attaching; the addView below
        // attaches only on request, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_view_bill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewBillBinding bind(View rootView) {
        int id;
        // Every lookup first writes its id, so breaking out leaves id at the first view not found;
        // lookups go in the order the fields are declared, starting at content_container.
        missingId: {
            id = R.id.content_container;
            NestedScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) break missingId;
            id = R.id.placeholder_container;
            LinearLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
            if (placeholderContainer == null) break missingId;
            id = R.id.placeholder_text;
            PepperTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;
            id = R.id.pat_tips_mpo;
            LinearLayout mpoPlaceholderContainer = ViewBindings.findChildViewById(rootView, id);
            if (mpoPlaceholderContainer == null) break missingId;
            id = R.id.pat_tips_mpo_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.pat_tips_title;
            PepperTextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tipsTitle == null) break missingId;
            id = R.id.pat_tips_hint;
            PepperTextView tipsHint = ViewBindings.findChildViewById(rootView, id);
            if (tipsHint == null) break missingId;
            id = R.id.item_tips_card;
            MaterialCardView tipsContainer = ViewBindings.findChildViewById(rootView, id);
            if (tipsContainer == null) break missingId;
            id = R.id.item_tips;
            RecyclerView tipsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (tipsRecycler == null) break missingId;
            id = R.id.payments_card;
            MaterialCardView paymentsContainer = ViewBindings.findChildViewById(rootView, id);
            if (paymentsContainer == null) break missingId;
            id = R.id.payments_recycler;
            RecyclerView paymentsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (paymentsRecycler == null) break missingId;
            id = R.id.discounts_card;
            // If discounts_card is absent, for example, the views before it have already been
            // found, the break skips the rest, and the message names discounts_card.
            MaterialCardView discountsContainer = ViewBindings.findChildViewById(rootView, id);
            if (discountsContainer == null) break missingId;
            id = R.id.discounts_recycler;
            RecyclerView discountsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (discountsRecycler == null) break missingId;
            id = R.id.summary_card;
            MaterialCardView summaryContainer = ViewBindings.findChildViewById(rootView, id);
            if (summaryContainer == null) break missingId;
            id = R.id.summary_recycler;
            RecyclerView summaryRecycler = ViewBindings.findChildViewById(rootView, id);
            if (summaryRecycler == null) break missingId;
            id = R.id.total_label;
            PepperTextView totalLabel = ViewBindings.findChildViewById(rootView, id);
            if (totalLabel == null) break missingId;
            id = R.id.tax_label;
            PepperTextView taxLabel = ViewBindings.findChildViewById(rootView, id);
            if (taxLabel == null) break missingId;
            id = R.id.service_label;
            PepperTextView serviceLabel = ViewBindings.findChildViewById(rootView, id);
            if (serviceLabel == null) break missingId;
            id = R.id.payments_control_card;
            MaterialCardView paymentsControlCard = ViewBindings.findChildViewById(rootView, id);
            if (paymentsControlCard == null) break missingId;
            id = R.id.pay_button_row;
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) break missingId;
            id = R.id.bill_secondary_button;
            PepperButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) break missingId;
            id = R.id.pay_button;
            PepperButton payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) break missingId;
            id = R.id.pay_fab;
            // pay_fab is looked up last, so it is reported only when every other view is present.
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) break missingId;
            // Arguments are passed in the constructor's parameter order, not the lookup order, so
            // match each name to its parameter when adding a view; a root that is not a
            // FrameLayout fails the cast with ClassCastException.
            return new ViewBillBinding((FrameLayout) rootView, paymentsRecycler, paymentsContainer, totalLabel, contentContainer, tipsRecycler, tipsContainer, tipsHint, mpoPlaceholderContainer, icon, tipsTitle, fab, payButton, buttonRow, paymentsControlCard, discountsRecycler, discountsContainer, taxLabel, placeholderContainer, statusText, secondaryButton, summaryRecycler, summaryContainer, serviceLabel);
        }
        // Resolves the id recorded at the break to its resource name, of the form
        // package:id/entry, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix joined to that name, ending in id/pay_fab when only
        // pay_fab is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
