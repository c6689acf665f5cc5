/*
 * Holds direct references to the views of the payment method picker layout, so callers can reach
 * them without repeated lookups. inflate builds the view tree from
 * R.layout.dialog_payment_method_picker and hands it to bind. bind finds each required child by
 * id, wraps the card_root view in a SwitchableRootBinding and passes everything to the
 * constructor. If any required id is absent, bind throws a NullPointerException naming that id, so
 * the layout and this class must change together.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Through bind or inflate, an instance is created only after every lookup has succeeded, so none
 * of its fields is null on that path.
 */
public final class DialogPaymentMethodPickerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout resetOption;
    public final ImageView rowIcon;
    public final PepperTextView rowTitle;
    public final View rowDivider;
    /**
     * bind builds this from the card_root view, passing that view as both of its first two
     * arguments along with 0.
     */
    public final SwitchableRootBinding cardRoot;
    public final LinearLayout cardOption;
    public final ImageView methodIcon;
    public final PepperTextView methodName;
    public final LinearLayout gpayOption;
    public final PepperTextView methodDetail;
    public final MaterialCardView methodCard;
    public final PepperTextView title;
    public final LinearLayout retryOption;
    public final ImageView trailingIcon;
    public final PepperTextView primaryLabel;

    /**
     * Stores each reference as given and checks nothing; bind does the null checks before calling
     * it.
     */
    public DialogPaymentMethodPickerBinding(LinearLayout rootView, LinearLayout resetOption, ImageView rowIcon, PepperTextView rowTitle, View rowDivider, SwitchableRootBinding cardRoot, LinearLayout cardOption, ImageView methodIcon, PepperTextView methodName, LinearLayout gpayOption, PepperTextView methodDetail, MaterialCardView methodCard, PepperTextView title, LinearLayout retryOption, ImageView trailingIcon, PepperTextView primaryLabel) {
        this.rootView = rootView;
        this.resetOption = resetOption;
        this.rowIcon = rowIcon;
        this.rowTitle = rowTitle;
        this.rowDivider = rowDivider;
        this.cardRoot = cardRoot;
        this.cardOption = cardOption;
        this.methodIcon = methodIcon;
        this.methodName = methodName;
        this.gpayOption = gpayOption;
        this.methodDetail = methodDetail;
        this.methodCard = methodCard;
        this.title = title;
        this.retryOption = retryOption;
        this.trailingIcon = trailingIcon;
        this.primaryLabel = primaryLabel;
    }

    @Override
    public LinearLayout getRoot() {
        // Through bind this is the inflated root, cast to LinearLayout.
        return rootView;
    }

    /**
     * Inflates with attachToRoot false, so a non-null parent only supplies layout params, then
     * adds the view itself when asked. If attachToParent is true, parent must be non-null or
     * addView throws a NullPointerException.
     */
    public static DialogPaymentMethodPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_payment_method_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPaymentMethodPickerBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so after any break it still holds the id that
        // failed; the exception after the block relies on that.
        missingId: {
            id = R.id.reset_option;
            LinearLayout resetOption = ViewBindings.findChildViewById(rootView, id);
            if (resetOption == null) break missingId;
            id = R.id.row_icon;
            ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
            if (rowIcon == null) break missingId;
            id = R.id.row_title;
            PepperTextView rowTitle = ViewBindings.findChildViewById(rootView, id);
            if (rowTitle == null) break missingId;
            id = R.id.row_divider;
            View rowDivider = ViewBindings.findChildViewById(rootView, id);
            if (rowDivider == null) break missingId;
            id = R.id.card_root;
            View cardRootView = ViewBindings.findChildViewById(rootView, id);
            if (cardRootView == null) break missingId;
            // Built as soon as card_root is found; if a later lookup fails, this wrapper is
            // dropped with the rest.
            SwitchableRootBinding cardRoot = new SwitchableRootBinding(cardRootView, cardRootView, 0);
            id = R.id.card_option;
            LinearLayout cardOption = ViewBindings.findChildViewById(rootView, id);
            if (cardOption == null) break missingId;
            id = R.id.method_icon;
            ImageView methodIcon = ViewBindings.findChildViewById(rootView, id);
            if (methodIcon == null) break missingId;
            id = R.id.method_name;
            PepperTextView methodName = ViewBindings.findChildViewById(rootView, id);
            if (methodName == null) break missingId;
            id = R.id.gpay_option;
            LinearLayout gpayOption = ViewBindings.findChildViewById(rootView, id);
            if (gpayOption == null) break missingId;
            // gpay_icon is only checked for presence: the layout must contain it, but no field
            // keeps it.
            id = R.id.gpay_icon;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.method_detail;
            PepperTextView methodDetail = ViewBindings.findChildViewById(rootView, id);
            if (methodDetail == null) break missingId;
            id = R.id.method_card;
            MaterialCardView methodCard = ViewBindings.findChildViewById(rootView, id);
            if (methodCard == null) break missingId;
            id = R.id.title;
            PepperTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.retry_option;
            LinearLayout retryOption = ViewBindings.findChildViewById(rootView, id);
            if (retryOption == null) break missingId;
            id = R.id.trailing_icon;
            ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) break missingId;
            id = R.id.primary_label;
            PepperTextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
            if (primaryLabel == null) break missingId;
            // The cast throws ClassCastException, not the missing-view exception, if the layout
            // root is not a LinearLayout.
            return new DialogPaymentMethodPickerBinding((LinearLayout) rootView, resetOption, rowIcon, rowTitle, rowDivider, cardRoot, cardOption, methodIcon, methodName, gpayOption, methodDetail, methodCard, title, retryOption, trailingIcon, primaryLabel);
        }
        // Reached only by a break. Example: if method_card is absent, the lookups from
        // reset_option through method_detail succeed, id becomes R.id.method_card, and its null
        // check breaks, so the message names method_card. When several ids are missing, the first
        // one in this order is reported.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
