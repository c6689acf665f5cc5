/*
 * Turns one inflated basket/checkout layout into typed view fields. `bind` casts the given root to
 * FrameLayout, and the private constructor resolves every child id through `require`, which throws
 * on the first id it cannot find. All lookups run once, in field order, so no field is left null
 * after construction. Several fields resolve the same id and so hold the same view object.
 * `getRoot` and `getAnchorView` only hand back fields that were already set.
 */
package viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

/**
 * Binds the basket / checkout content (layout basket_checkout_content) that BasketFragment fills inside its screen's order content:
 * the summary, award, contact, order note, tip, account, search, payment and recommendation
 * sections, the bottom bar with the place-order button, and the floating scroll button.
 */
public final class BaseViewBinding implements ViewBinding {
    /** The expired-card notice of the payment row; {@link #card} is its card view. */
    public static final class CardNotice {
        /**
         * The raw View found under R.id.expiredCardNotice. It is not cast, so any view class in
         * the layout is accepted.
         */
        public final View card;

        /**
         * Stores the view exactly as given; BaseViewBinding passes the non-null result of
         * `require`.
         */
        public CardNotice(View card) {
            this.card = card;
        }
    }

    /**
     * The FrameLayout handed to `bind`. It is stored before any child lookup, and `getRoot`
     * returns it.
     */
    public final FrameLayout rootView;
    /**
     * Each field below is final and set exactly once in the constructor, from a `require` lookup
     * cast to the declared type. A layout view of another class makes that cast throw
     * ClassCastException during `bind`.
     */
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.widget.LinearLayout content;
    public final android.widget.LinearLayout headerView;
    /** The no-timeslot banner over the checkout; shown with a click listener, hidden without. */
    public final android.widget.LinearLayout noTimeslotContainer;
    public final android.widget.LinearLayout checkoutCartEmpty;
    public final android.widget.LinearLayout detailsSection;
    /**
     * Also reached as `noteSection`, which is resolved from the same R.id.phoneSection.
     */
    public final android.widget.LinearLayout phoneSection;
    /** The phone number's field layout, {@link #contactInputLayout}, as a refused phone number's error reaches it. */
    public final com.google.android.material.textfield.TextInputLayout phoneInputLayout;
    public final androidx.appcompat.widget.SwitchCompat optionSwitch;
    /** The gift card's code field, {@link #giftCardInput}, as the apply button reads it. */
    public final com.google.android.material.textfield.TextInputEditText codeInput;
    public final android.widget.LinearLayout contentGroup;
    public final android.widget.ProgressBar loadingIndicator;
    public final com.google.android.material.button.MaterialButton headerButton;
    public final com.google.android.material.card.MaterialCardView basketSelectionCard;
    public final android.widget.FrameLayout selectionCardContent;
    public final com.elnono.base.ui.custom_views.PepperButton showMoreButton;
    public final com.google.android.material.card.MaterialCardView summaryCard;
    public final android.widget.TextView summaryTitle;
    public final androidx.recyclerview.widget.RecyclerView summaryList;
    public final android.widget.TextView recentEmpty;
    public final com.google.android.material.card.MaterialCardView awardCard;
    public final android.widget.TextView awardTitle;
    public final androidx.recyclerview.widget.RecyclerView awardList;
    public final com.google.android.material.card.MaterialCardView contactCard;
    public final android.widget.TextView contactTitle;
    public final android.widget.TextView contactText;
    /**
     * R.id.contactInputLayout also backs `phoneInputLayout` and `noteInputLayout`. An error or
     * hint set through any of the three lands on this one view.
     */
    public final com.google.android.material.textfield.TextInputLayout contactInputLayout;
    /**
     * Same view object as `noteInput`; both are resolved from R.id.contactInput.
     */
    public final com.google.android.material.textfield.TextInputEditText contactInput;
    public final com.google.android.material.card.MaterialCardView orderNoteCard;
    public final android.widget.TextView orderNoteTitle;
    public final androidx.recyclerview.widget.RecyclerView orderNoteList;
    public final androidx.recyclerview.widget.RecyclerView promoList;
    /**
     * Resolved from R.id.phoneSection, so it is the same LinearLayout as `phoneSection`. Changing
     * the visibility of one changes the other.
     */
    public final android.widget.LinearLayout noteSection;
    /** The phone number's field, {@link #contactInput}, as the number kept for the user fills it and an edit clears its error. */
    public final com.google.android.material.textfield.TextInputLayout noteInputLayout;
    /**
     * Same view object as `contactInput`, so text read or written here is the contact field's
     * text.
     */
    public final com.google.android.material.textfield.TextInputEditText noteInput;
    public final android.widget.LinearLayout tipSection;
    public final com.google.android.material.card.MaterialCardView tipCard;
    public final android.widget.TextView tipTitle;
    public final android.widget.TextView tipSubtitle;
    public final android.widget.TextView tipDescription;
    public final androidx.appcompat.widget.SwitchCompat tipSelector;
    public final com.google.android.material.textfield.TextInputLayout customTipLayout;
    public final com.google.android.material.textfield.TextInputEditText customTipInput;
    public final com.google.android.material.button.MaterialButton tipTextButton;
    public final androidx.recyclerview.widget.RecyclerView tipList;
    public final com.google.android.material.card.MaterialCardView accountCard;
    public final android.widget.TextView accountTitle;
    public final android.widget.TextView accountText;
    public final com.elnono.base.ui.custom_views.PepperButton accountSecondaryButton;
    public final com.elnono.base.ui.custom_views.PepperButton accountPrimaryButton;
    public final com.google.android.material.card.MaterialCardView searchCard;
    /** The gift card's field and apply button, as its code suggestions and keyboard action reach them. */
    public final com.google.android.material.textfield.TextInputLayout searchInputLayout;
    /**
     * Resolved from R.id.giftCardInput, like `codeInput` and `giftCardInput`, so all three share
     * one text field.
     */
    public final com.google.android.material.textfield.TextInputEditText searchInput;
    /**
     * Same view object as `giftCardActionButton`. A click listener set through either field
     * replaces the one set through the other.
     */
    public final com.google.android.material.button.MaterialButton searchButton;
    public final android.widget.TextView searchHint;
    public final android.widget.TextView suggestionsEmpty;
    public final android.widget.LinearLayout giftCardSection;
    /**
     * Same view object as `searchInputLayout`; both are resolved from R.id.giftCardInputLayout.
     */
    public final com.google.android.material.textfield.TextInputLayout giftCardInputLayout;
    /**
     * The same EditText is also held by `codeInput` and `searchInput`.
     */
    public final com.google.android.material.textfield.TextInputEditText giftCardInput;
    /**
     * Shared with `searchButton` through R.id.giftCardActionButton.
     */
    public final com.google.android.material.button.MaterialButton giftCardActionButton;
    public final android.widget.TextView giftCardBalance;
    public final com.google.android.material.card.MaterialCardView paymentCard;
    public final android.widget.TextView paymentTitle;
    public final android.widget.TextView paymentText;
    public final androidx.recyclerview.widget.RecyclerView paymentList;
    public final android.widget.LinearLayout paymentMethodRow;
    public final android.widget.ImageView paymentMethodIcon;
    public final android.widget.TextView paymentMethodLabel;
    /**
     * Unlike the other fields this is a wrapper, so callers reach the notice's view through
     * `expiredCardNotice.card`.
     */
    public final CardNotice expiredCardNotice;
    public final android.widget.LinearLayout noPaymentMethodRow;
    /**
     * Looked up under the account card's secondary-button id. The lookup returns the same view
     * object held by `accountSecondaryButton`.
     */
    public final com.google.android.material.button.MaterialButton addPaymentButton;
    public final android.widget.LinearLayout recommendationsSection;
    public final com.google.android.material.card.MaterialCardView recommendationsCard;
    public final android.widget.TextView recommendationsTitle;
    public final androidx.recyclerview.widget.RecyclerView recommendationsList;
    public final android.widget.TextView totalAmount;
    public final android.view.View contentEnd;
    public final android.widget.FrameLayout bottomBar;
    public final android.widget.ImageButton bottomBarButton;
    public final com.google.android.material.button.MaterialButton placeOrderButton;
    public final android.view.View placeOrderOverlay;
    public final com.google.android.material.button.MaterialButton footerButton;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton floatingButton;
    public final android.view.View pulseIndicator;
    public final android.view.View foreground;

    /**
     * Private, so instances come only from `bind`. Lookups run in field order, and the first
     * missing id throws, so a caller never receives a partly filled binding. An id that is looked
     * up again returns the same first matching view.
     */
    private BaseViewBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // ViewBindings.findChildViewById searches the descendants of rootView's children, not
        // rootView itself, and returns null when nothing matches. `require` turns that null into
        // an exception.
        this.scrollView = (androidx.core.widget.NestedScrollView) require(rootView, R.id.scrollView);
        this.content = (android.widget.LinearLayout) require(rootView, R.id.content);
        this.headerView = (android.widget.LinearLayout) require(rootView, R.id.headerView);
        this.noTimeslotContainer = (android.widget.LinearLayout) require(rootView, R.id.noTimeslotContainer);
        this.checkoutCartEmpty = (android.widget.LinearLayout) require(rootView, R.id.checkoutCartEmpty);
        this.detailsSection = (android.widget.LinearLayout) require(rootView, R.id.detailsSection);
        this.phoneSection = (android.widget.LinearLayout) require(rootView, R.id.phoneSection);
        // Reuses the contact field's layout id rather than an id of its own.
        this.phoneInputLayout = (com.google.android.material.textfield.TextInputLayout) require(rootView, R.id.contactInputLayout);
        this.optionSwitch = (androidx.appcompat.widget.SwitchCompat) require(rootView, R.id.optionSwitch);
        // Reuses the gift card input's id, the same lookup done later for `searchInput` and
        // `giftCardInput`.
        this.codeInput = (com.google.android.material.textfield.TextInputEditText) require(rootView, R.id.giftCardInput);
        this.contentGroup = (android.widget.LinearLayout) require(rootView, R.id.contentGroup);
        this.loadingIndicator = (android.widget.ProgressBar) require(rootView, R.id.loadingIndicator);
        this.headerButton = (com.google.android.material.button.MaterialButton) require(rootView, R.id.headerButton);
        this.basketSelectionCard = (com.google.android.material.card.MaterialCardView) require(rootView, R.id.basketSelectionCard);
        this.selectionCardContent = (android.widget.FrameLayout) require(rootView, R.id.selectionCardContent);
        this.showMoreButton = (com.elnono.base.ui.custom_views.PepperButton) require(rootView, R.id.showMoreButton);
        this.summaryCard = (com.google.android.material.card.MaterialCardView) require(rootView, R.id.summaryCard);
        this.summaryTitle = (android.widget.TextView) require(rootView, R.id.summaryTitle);
        this.summaryList = (androidx.recyclerview.widget.RecyclerView) require(rootView, R.id.summaryList);
        this.recentEmpty = (android.widget.TextView) require(rootView, R.id.recentEmpty);
        this.awardCard = (com.google.android.material.card.MaterialCardView) require(rootView, R.id.awardCard);
        this.awardTitle = (android.widget.TextView) require(rootView, R.id.awardTitle);
        this.awardList = (androidx.recyclerview.widget.RecyclerView) require(rootView, R.id.awardList);
        this.contactCard = (com.google.android.material.card.MaterialCardView) require(rootView, R.id.contactCard);
        this.contactTitle = (android.widget.TextView) require(rootView, R.id.contactTitle);
        this.contactText = (android.widget.TextView) require(rootView, R.id.contactText);
        this.contactInputLayout = (com.google.android.material.textfield.TextInputLayout) require(rootView, R.id.contactInputLayout);
        this.contactInput = (com.google.android.material.textfield.TextInputEditText) require(rootView, R.id.contactInput);
        this.orderNoteCard = (com.google.android.material.card.MaterialCardView) require(rootView, R.id.orderNoteCard);
        this.orderNoteTitle = (android.widget.TextView) require(rootView, R.id.orderNoteTitle);
        this.orderNoteList = (androidx.recyclerview.widget.RecyclerView) require(rootView, R.id.orderNoteList);
        this.promoList = (androidx.recyclerview.widget.RecyclerView) require(rootView, R.id.promoList);
        // These three lookups reuse the phoneSection, contactInputLayout and contactInput ids. The
        // note fields therefore alias the phone and contact fields.
        this.noteSection = (android.widget.LinearLayout) require(rootView, R.id.phoneSection);
        this.noteInputLayout = (com.google.android.material.textfield.TextInputLayout) require(rootView, R.id.contactInputLayout);
        this.noteInput = (com.google.android.material.textfield.TextInputEditText) require(rootView, R.id.contactInput);
        this.tipSection = (android.widget.LinearLayout) require(rootView, R.id.tipSection);
        this.tipCard = (com.google.android.material.card.MaterialCardView) require(rootView, R.id.tipCard);
        this.tipTitle = (android.widget.TextView) require(rootView, R.id.tipTitle);
        this.tipSubtitle = (android.widget.TextView) require(rootView, R.id.tipSubtitle);
        this.tipDescription = (android.widget.TextView) require(rootView, R.id.tipDescription);
        this.tipSelector = (androidx.appcompat.widget.SwitchCompat) require(rootView, R.id.tipSelector);
        this.customTipLayout = (com.google.android.material.textfield.TextInputLayout) require(rootView, R.id.customTipLayout);
        this.customTipInput = (com.google.android.material.textfield.TextInputEditText) require(rootView, R.id.customTipInput);
        this.tipTextButton = (com.google.android.material.button.MaterialButton) require(rootView, R.id.tipTextButton);
        this.tipList = (androidx.recyclerview.widget.RecyclerView) require(rootView, R.id.tipList);
        this.accountCard = (com.google.android.material.card.MaterialCardView) require(rootView, R.id.accountCard);
        this.accountTitle = (android.widget.TextView) require(rootView, R.id.accountTitle);
        this.accountText = (android.widget.TextView) require(rootView, R.id.accountText);
        this.accountSecondaryButton = (com.elnono.base.ui.custom_views.PepperButton) require(rootView, R.id.accountSecondaryButton);
        this.accountPrimaryButton = (com.elnono.base.ui.custom_views.PepperButton) require(rootView, R.id.accountPrimaryButton);
        this.searchCard = (com.google.android.material.card.MaterialCardView) require(rootView, R.id.searchCard);
        // The search trio reuses the gift card's layout, input and button ids, ahead of the gift
        // card fields themselves. Both groups end up referring to the same three views.
        this.searchInputLayout = (com.google.android.material.textfield.TextInputLayout) require(rootView, R.id.giftCardInputLayout);
        this.searchInput = (com.google.android.material.textfield.TextInputEditText) require(rootView, R.id.giftCardInput);
        this.searchButton = (com.google.android.material.button.MaterialButton) require(rootView, R.id.giftCardActionButton);
        this.searchHint = (android.widget.TextView) require(rootView, R.id.searchHint);
        this.suggestionsEmpty = (android.widget.TextView) require(rootView, R.id.suggestionsEmpty);
        this.giftCardSection = (android.widget.LinearLayout) require(rootView, R.id.giftCardSection);
        this.giftCardInputLayout = (com.google.android.material.textfield.TextInputLayout) require(rootView, R.id.giftCardInputLayout);
        this.giftCardInput = (com.google.android.material.textfield.TextInputEditText) require(rootView, R.id.giftCardInput);
        this.giftCardActionButton = (com.google.android.material.button.MaterialButton) require(rootView, R.id.giftCardActionButton);
        this.giftCardBalance = (android.widget.TextView) require(rootView, R.id.giftCardBalance);
        this.paymentCard = (com.google.android.material.card.MaterialCardView) require(rootView, R.id.paymentCard);
        this.paymentTitle = (android.widget.TextView) require(rootView, R.id.paymentTitle);
        this.paymentText = (android.widget.TextView) require(rootView, R.id.paymentText);
        this.paymentList = (androidx.recyclerview.widget.RecyclerView) require(rootView, R.id.paymentList);
        this.paymentMethodRow = (android.widget.LinearLayout) require(rootView, R.id.paymentMethodRow);
        this.paymentMethodIcon = (android.widget.ImageView) require(rootView, R.id.paymentMethodIcon);
        this.paymentMethodLabel = (android.widget.TextView) require(rootView, R.id.paymentMethodLabel);
        // Wrapped without a cast, so this lookup can only fail on a missing id, never on a wrong
        // view class.
        this.expiredCardNotice = new CardNotice(require(rootView, R.id.expiredCardNotice));
        this.noPaymentMethodRow = (android.widget.LinearLayout) require(rootView, R.id.noPaymentMethodRow);
        // Resolved from the account card's secondary-button id instead of an id of the payment
        // section.
        this.addPaymentButton = (com.google.android.material.button.MaterialButton) require(rootView, R.id.accountSecondaryButton);
        this.recommendationsSection = (android.widget.LinearLayout) require(rootView, R.id.recommendationsSection);
        this.recommendationsCard = (com.google.android.material.card.MaterialCardView) require(rootView, R.id.recommendationsCard);
        this.recommendationsTitle = (android.widget.TextView) require(rootView, R.id.recommendationsTitle);
        this.recommendationsList = (androidx.recyclerview.widget.RecyclerView) require(rootView, R.id.recommendationsList);
        this.totalAmount = (android.widget.TextView) require(rootView, R.id.totalAmount);
        // The cast to View accepts any view, so only presence of the id is checked here.
        this.contentEnd = (android.view.View) require(rootView, R.id.contentEnd);
        this.bottomBar = (android.widget.FrameLayout) require(rootView, R.id.bottomBar);
        this.bottomBarButton = (android.widget.ImageButton) require(rootView, R.id.bottomBarButton);
        this.placeOrderButton = (com.google.android.material.button.MaterialButton) require(rootView, R.id.placeOrderButton);
        this.placeOrderOverlay = (android.view.View) require(rootView, R.id.placeOrderOverlay);
        this.footerButton = (com.google.android.material.button.MaterialButton) require(rootView, R.id.footerButton);
        this.floatingButton = (com.google.android.material.floatingactionbutton.FloatingActionButton) require(rootView, R.id.floatingButton);
        this.pulseIndicator = (android.view.View) require(rootView, R.id.pulseIndicator);
        this.foreground = (android.view.View) require(rootView, R.id.foreground);
    }

    /**
     * Satisfies ViewBinding.getRoot and narrows the return type to FrameLayout, which Java's
     * covariant returns allow.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The section the checkout scrolls to when the tip has to be updated before paying
     * (TipUpdateRequested): the tip section.
     */
    public android.widget.LinearLayout getAnchorView() {
        // Returns the field filled in the constructor, so each call gives the same LinearLayout
        // with no new lookup.
        return tipSection;
    }

    /** The first missing child stops the lookup with a NullPointerException naming its id. */
    public static BaseViewBinding bind(View rootView) {
        // The FrameLayout cast throws ClassCastException for any other root class, before any
        // child is looked up. A null root passes the cast and then fails with a
        // NullPointerException in the first `require` call.
        return new BaseViewBinding((FrameLayout) rootView);
    }

    /**
     * Returns a non-null view or throws; callers never check the result for null.
     */
    private static View require(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the int id into its package:type/name form for the message. It
            // throws Resources.NotFoundException for an id the resources do not know.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
