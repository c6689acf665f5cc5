/*
 * Holds references to the views of the physical stamp award dialog layout, plus bindings for its
 * nested sections. inflate builds the tree from R.layout.dialog_physical_stamp_award and calls
 * bind, which looks up every required child by id in a fixed order. bind wraps some subtrees in
 * SwitchableRootBinding, MultiRootBinding and the StampAward bindings, then calls the full
 * constructor. A shorter constructor accepts only the first group of views and fetches the rest
 * itself through requireView before delegating. Both paths fail with a NullPointerException naming
 * the first missing id, and the full constructor also fills four alias fields that point at views
 * already stored under other names.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.StampDetectorView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.robinhood.ticker.TickerView;

import androidx.viewbinding.ViewBinding;
import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Every field is final and set once in the full constructor; when built by bind, none is null
 * because each lookup is checked before construction.
 */
public final class DialogPhysicalStampAwardBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    /**
     * Wraps the button_stamp_frame view. bind gives it the button_stamp_fab button as its second
     * view and 1 as its third argument, and no other field keeps that button.
     */
    public final SwitchableRootBinding progressBarContainer;
    public final LinearLayout pagesContainer;
    public final MaterialCardView landingPageContainer;
    /**
     * Bound from R.id.card_progress_text. Several field names here differ from their ids, so the
     * lookups in bind are the place to find which id feeds a field.
     */
    public final TickerView progressBarText;
    public final PepperTextView reward;
    public final PepperTextView additionalInstructions;
    public final TickerView animatedPercentage;
    public final KonfettiView konfettiView;
    public final MaterialCardView contentContainer;
    public final CustomFontTextView failedToLoadText;
    public final AppCompatImageButton infoButton;
    /**
     * Wraps the info_rate_page view. bind gives it the rate submit and skip views, the two rate
     * texts and the wait text, none of which has a field of its own.
     */
    public final MultiRootBinding ratePage;
    public final AppCompatImageButton quizInfoAlertButton;
    /**
     * Bound from R.id.progressBar.
     */
    public final ProgressBar loadingView;
    /**
     * bind passes the root view both here and to rootLayout, so on that path both fields hold the
     * same FrameLayout; the short constructor takes this as a separate argument.
     */
    public final FrameLayout dialogRoot;
    public final ImageView redeemSpinner;
    public final FrameLayout redeemSpinnerContainer;
    public final AppCompatImageView stampImage;
    public final CustomFontTextView stampText;
    public final Space stampSpace;
    public final StampDetectorView stampDetectorView;
    public final LinearLayout firstStampRow;
    public final LinearLayout secondStampRow;
    public final FlexboxLayout firstStampFlexbox;
    public final FlexboxLayout secondStampFlexbox;
    public final ShapeableImageView logoImage;
    public final FrameLayout logoContainer;
    /**
     * From here to container, the short constructor fetches these views with requireView instead
     * of taking them as arguments.
     */
    public final LinearLayout stampsFirstRow;
    public final LinearLayout stampsSecondRow;
    public final FrameLayout revealOverlay;
    public final FrameLayout revealRoot;
    public final AppCompatImageView modeTransitionIcon;
    public final AppCompatImageButton helpButton;
    public final AppCompatImageButton closeButton;
    public final LinearLayout header;
    public final TextView modeTitle;
    public final TextView modeDescription;
    public final LinearLayout modeContent;
    public final FrameLayout earnContent;
    public final FrameLayout burnContent;
    public final MaterialCardView pointsCard;
    public final ShapeableImageView modeImage;
    public final TextView messageText;
    public final AppCompatImageView hintIcon;
    public final TickerView pointsTicker;
    public final TickerView stampsTicker;
    public final TextView pointsLabel;
    public final TextView stampsLabel;
    public final MaterialButton earnButton;
    public final FrameLayout cover;
    /**
     * The nested bindings from here on are each built by passing the root view of their subtree to
     * that binding's own bind.
     */
    public final StampAwardHelpBinding helpLayout;
    public final StampAwardHelpGroupBinding helpGroup;
    public final StampAwardBottomBarBinding bottomBar;
    public final StampAwardContainerBinding container;
    /** Same view as {@link #stampDetectorView}: the detector under the name the dialog uses. */
    public final StampDetectorView stampDetector;
    /** Same view as {@link #konfettiView}: the confetti view that the stamp bursts are played on. */
    public final KonfettiView particles;
    /** Same view as {@link #stampImage}: the stamp image that pops in when a stamp is applied. */
    public final AppCompatImageView stamp;
    /** Same view as {@link #modeTitle}: the title of the header, which pops with the stamp. */
    public final TextView title;

    /** Builds the binding from the views found by the older lookups; the others are looked up in the root. */
    public DialogPhysicalStampAwardBinding(FrameLayout rootLayout, SwitchableRootBinding progressBarContainer, LinearLayout pagesContainer, MaterialCardView landingPageContainer, TickerView progressBarText, PepperTextView reward, PepperTextView additionalInstructions, TickerView animatedPercentage, KonfettiView konfettiView, MaterialCardView contentContainer, CustomFontTextView failedToLoadText, AppCompatImageButton infoButton, MultiRootBinding ratePage, AppCompatImageButton quizInfoAlertButton, ProgressBar loadingView, FrameLayout dialogRoot, ImageView redeemSpinner, FrameLayout redeemSpinnerContainer, AppCompatImageView stampImage, CustomFontTextView stampText, Space stampSpace, StampDetectorView stampDetectorView, LinearLayout firstStampRow, LinearLayout secondStampRow, FlexboxLayout firstStampFlexbox, FlexboxLayout secondStampFlexbox, ShapeableImageView logoImage, FrameLayout logoContainer) {
        // The arguments are evaluated left to right, so requireView runs in this order and the
        // first missing id stops construction with its NullPointerException. Every lookup searches
        // under rootLayout, not dialogRoot, and each cast throws ClassCastException if the found
        // view has another type. Example: if stamp_reveal_overlay is missing, the two stamps row
        // lookups succeed, the third call throws, and the delegated constructor never runs.
        this(rootLayout, progressBarContainer, pagesContainer, landingPageContainer, progressBarText, reward, additionalInstructions, animatedPercentage, konfettiView, contentContainer, failedToLoadText, infoButton, ratePage, quizInfoAlertButton, loadingView, dialogRoot, redeemSpinner, redeemSpinnerContainer, stampImage, stampText, stampSpace, stampDetectorView, firstStampRow, secondStampRow, firstStampFlexbox, secondStampFlexbox, logoImage, logoContainer,
                (LinearLayout) requireView(rootLayout, R.id.stamps_first_row),
                (LinearLayout) requireView(rootLayout, R.id.stamps_second_row),
                (FrameLayout) requireView(rootLayout, R.id.stamp_reveal_overlay),
                (FrameLayout) requireView(rootLayout, R.id.stamp_reveal_root),
                (AppCompatImageView) requireView(rootLayout, R.id.stamp_mode_transition_icon),
                (AppCompatImageButton) requireView(rootLayout, R.id.stamp_help_button),
                (AppCompatImageButton) requireView(rootLayout, R.id.stamp_close_button),
                (LinearLayout) requireView(rootLayout, R.id.stamp_mode_header),
                (TextView) requireView(rootLayout, R.id.stamp_mode_title),
                (TextView) requireView(rootLayout, R.id.stamp_mode_description),
                (LinearLayout) requireView(rootLayout, R.id.stamp_mode_content),
                (FrameLayout) requireView(rootLayout, R.id.stamp_earn_content),
                (FrameLayout) requireView(rootLayout, R.id.stamp_burn_content),
                (MaterialCardView) requireView(rootLayout, R.id.stamp_points_card),
                (ShapeableImageView) requireView(rootLayout, R.id.stamp_mode_image),
                (TextView) requireView(rootLayout, R.id.message_text),
                (AppCompatImageView) requireView(rootLayout, R.id.stamp_hint_icon),
                (TickerView) requireView(rootLayout, R.id.stamp_points_ticker),
                (TickerView) requireView(rootLayout, R.id.stamps_ticker),
                (TextView) requireView(rootLayout, R.id.stamp_points_label),
                (TextView) requireView(rootLayout, R.id.stamps_label),
                (MaterialButton) requireView(rootLayout, R.id.stamp_earn_button),
                (FrameLayout) requireView(rootLayout, R.id.stamp_cover),
                StampAwardHelpBinding.bind(requireView(rootLayout, R.id.stamp_help_layout)),
                StampAwardHelpGroupBinding.bind(requireView(rootLayout, R.id.stamp_help_group)),
                StampAwardBottomBarBinding.bind(requireView(rootLayout, R.id.stamp_bottom_bar)),
                StampAwardContainerBinding.bind(requireView(rootLayout, R.id.stamp_container)));
    }

    /**
     * Stores each argument without checks, so callers other than bind must supply non-null views
     * themselves. The four alias fields are filled from the same arguments at the end, so each
     * alias is always the same object as its source field.
     */
    public DialogPhysicalStampAwardBinding(FrameLayout rootLayout, SwitchableRootBinding progressBarContainer, LinearLayout pagesContainer, MaterialCardView landingPageContainer, TickerView progressBarText, PepperTextView reward, PepperTextView additionalInstructions, TickerView animatedPercentage, KonfettiView konfettiView, MaterialCardView contentContainer, CustomFontTextView failedToLoadText, AppCompatImageButton infoButton, MultiRootBinding ratePage, AppCompatImageButton quizInfoAlertButton, ProgressBar loadingView, FrameLayout dialogRoot, ImageView redeemSpinner, FrameLayout redeemSpinnerContainer, AppCompatImageView stampImage, CustomFontTextView stampText, Space stampSpace, StampDetectorView stampDetectorView, LinearLayout firstStampRow, LinearLayout secondStampRow, FlexboxLayout firstStampFlexbox, FlexboxLayout secondStampFlexbox, ShapeableImageView logoImage, FrameLayout logoContainer, LinearLayout stampsFirstRow, LinearLayout stampsSecondRow, FrameLayout revealOverlay, FrameLayout revealRoot, AppCompatImageView modeTransitionIcon, AppCompatImageButton helpButton, AppCompatImageButton closeButton, LinearLayout header, TextView modeTitle, TextView modeDescription, LinearLayout modeContent, FrameLayout earnContent, FrameLayout burnContent, MaterialCardView pointsCard, ShapeableImageView modeImage, TextView messageText, AppCompatImageView hintIcon, TickerView pointsTicker, TickerView stampsTicker, TextView pointsLabel, TextView stampsLabel, MaterialButton earnButton, FrameLayout cover, StampAwardHelpBinding helpLayout, StampAwardHelpGroupBinding helpGroup, StampAwardBottomBarBinding bottomBar, StampAwardContainerBinding container) {
        this.rootLayout = rootLayout;
        this.progressBarContainer = progressBarContainer;
        this.pagesContainer = pagesContainer;
        this.landingPageContainer = landingPageContainer;
        this.progressBarText = progressBarText;
        this.reward = reward;
        this.additionalInstructions = additionalInstructions;
        this.animatedPercentage = animatedPercentage;
        this.konfettiView = konfettiView;
        this.contentContainer = contentContainer;
        this.failedToLoadText = failedToLoadText;
        this.infoButton = infoButton;
        this.ratePage = ratePage;
        this.quizInfoAlertButton = quizInfoAlertButton;
        this.loadingView = loadingView;
        this.dialogRoot = dialogRoot;
        this.redeemSpinner = redeemSpinner;
        this.redeemSpinnerContainer = redeemSpinnerContainer;
        this.stampImage = stampImage;
        this.stampText = stampText;
        this.stampSpace = stampSpace;
        this.stampDetectorView = stampDetectorView;
        this.firstStampRow = firstStampRow;
        this.secondStampRow = secondStampRow;
        this.firstStampFlexbox = firstStampFlexbox;
        this.secondStampFlexbox = secondStampFlexbox;
        this.logoImage = logoImage;
        this.logoContainer = logoContainer;
        this.stampsFirstRow = stampsFirstRow;
        this.stampsSecondRow = stampsSecondRow;
        this.revealOverlay = revealOverlay;
        this.revealRoot = revealRoot;
        this.modeTransitionIcon = modeTransitionIcon;
        this.helpButton = helpButton;
        this.closeButton = closeButton;
        this.header = header;
        this.modeTitle = modeTitle;
        this.modeDescription = modeDescription;
        this.modeContent = modeContent;
        this.earnContent = earnContent;
        this.burnContent = burnContent;
        this.pointsCard = pointsCard;
        this.modeImage = modeImage;
        this.messageText = messageText;
        this.hintIcon = hintIcon;
        this.pointsTicker = pointsTicker;
        this.stampsTicker = stampsTicker;
        this.pointsLabel = pointsLabel;
        this.stampsLabel = stampsLabel;
        this.earnButton = earnButton;
        this.cover = cover;
        this.helpLayout = helpLayout;
        this.helpGroup = helpGroup;
        this.bottomBar = bottomBar;
        this.container = container;
        // Because the aliases copy these references, changing which argument feeds
        // stampDetectorView, konfettiView, stampImage or modeTitle also changes stampDetector,
        // particles, stamp and title.
        this.stampDetector = stampDetectorView;
        this.particles = konfettiView;
        this.stamp = stampImage;
        this.title = modeTitle;
    }

    @Override
    public FrameLayout getRoot() {
        // Through bind or inflate this is the inflated root itself, the same object as dialogRoot.
        return rootLayout;
    }

    public static DialogPhysicalStampAwardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As with the other bindings, parent only supplies layout params here; when attachToParent
        // is true a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_physical_stamp_award, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the binding only when every lookup succeeds. The order matters in two ways: the
     * first missing id in this order is the one reported, and each wrapper binding is built only
     * after its parts are found. Unlike the short constructor, this path finds the later views
     * directly, so requireView is never called from here.
     */
    public static DialogPhysicalStampAwardBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so after any break it still holds the id that
        // failed; the code after the block depends on that.
        missingId: {
            // bottom_space, button_stamp_above, button_stamp_hint, stamp_frame and the three
            // info_rate_star views are only checked for presence: the layout must contain them,
            // but no field keeps them.
            id = R.id.bottom_space;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.button_stamp_above;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.button_stamp_fab;
            // The button is found before its frame because the SwitchableRootBinding built from
            // the frame needs it as its second view.
            FloatingActionButton stampButton = ViewBindings.findChildViewById(rootView, id);
            if (stampButton == null) break missingId;
            id = R.id.button_stamp_hint;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.button_stamp_frame;
            View progressBarContainerView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarContainerView == null) break missingId;
            // Built as soon as both of its views are known; if a later lookup fails, this object
            // is dropped along with the rest.
            SwitchableRootBinding progressBarContainer = new SwitchableRootBinding(progressBarContainerView, stampButton, 1);
            id = R.id.card_pages;
            LinearLayout pagesContainer = ViewBindings.findChildViewById(rootView, id);
            if (pagesContainer == null) break missingId;
            id = R.id.card_pages_landing;
            MaterialCardView landingPageContainer = ViewBindings.findChildViewById(rootView, id);
            if (landingPageContainer == null) break missingId;
            id = R.id.card_progress_text;
            TickerView progressBarText = ViewBindings.findChildViewById(rootView, id);
            if (progressBarText == null) break missingId;
            id = R.id.card_reward;
            PepperTextView reward = ViewBindings.findChildViewById(rootView, id);
            if (reward == null) break missingId;
            id = R.id.card_reward_instructions;
            PepperTextView additionalInstructions = ViewBindings.findChildViewById(rootView, id);
            if (additionalInstructions == null) break missingId;
            id = R.id.card_ticker_percent;
            TickerView animatedPercentage = ViewBindings.findChildViewById(rootView, id);
            if (animatedPercentage == null) break missingId;
            id = R.id.confetti_view;
            KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
            if (konfettiView == null) break missingId;
            id = R.id.content_container;
            MaterialCardView contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) break missingId;
            id = R.id.details_failed;
            CustomFontTextView failedToLoadText = ViewBindings.findChildViewById(rootView, id);
            if (failedToLoadText == null) break missingId;
            id = R.id.info_button;
            AppCompatImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) break missingId;
            id = R.id.info_rate_star_1;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.info_rate_star_2;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.info_rate_star_3;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.info_rate_submit;
            // The next five views feed only the MultiRootBinding for the rate page. Like every
            // other lookup, they are searched from rootView, not from the page view.
            PepperButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) break missingId;
            id = R.id.info_rate_submit_skip;
            CustomFontTextView nextButtonNeverMind = ViewBindings.findChildViewById(rootView, id);
            if (nextButtonNeverMind == null) break missingId;
            id = R.id.info_rate_text;
            PepperTextView rateInfoTextTop = ViewBindings.findChildViewById(rootView, id);
            if (rateInfoTextTop == null) break missingId;
            id = R.id.info_rate_text_below;
            PepperTextView rateInfoTextBottom = ViewBindings.findChildViewById(rootView, id);
            if (rateInfoTextBottom == null) break missingId;
            id = R.id.info_rate_wait;
            PepperTextView bonusTaskLoadingPage = ViewBindings.findChildViewById(rootView, id);
            if (bonusTaskLoadingPage == null) break missingId;
            id = R.id.info_rate_page;
            View ratePageView = ViewBindings.findChildViewById(rootView, id);
            if (ratePageView == null) break missingId;
            // The cast to ViewGroup throws ClassCastException, not the missing-view exception, if
            // info_rate_page is not a ViewGroup. The trailing 1 is passed through as given.
            MultiRootBinding ratePage = new MultiRootBinding((ViewGroup) ratePageView, nextButton, nextButtonNeverMind, rateInfoTextTop, rateInfoTextBottom, bonusTaskLoadingPage, 1);
            id = R.id.info_tip_button;
            AppCompatImageButton quizInfoAlertButton = ViewBindings.findChildViewById(rootView, id);
            if (quizInfoAlertButton == null) break missingId;
            id = R.id.progressBar;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.redeem_spinner;
            ImageView redeemSpinner = ViewBindings.findChildViewById(rootView, id);
            if (redeemSpinner == null) break missingId;
            id = R.id.redeem_spinner_container;
            FrameLayout redeemSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
            if (redeemSpinnerContainer == null) break missingId;
            id = R.id.stamp_image;
            AppCompatImageView stampImage = ViewBindings.findChildViewById(rootView, id);
            if (stampImage == null) break missingId;
            id = R.id.stamp_text;
            CustomFontTextView stampText = ViewBindings.findChildViewById(rootView, id);
            if (stampText == null) break missingId;
            id = R.id.stamp_frame;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.stamp_space;
            Space stampSpace = ViewBindings.findChildViewById(rootView, id);
            if (stampSpace == null) break missingId;
            id = R.id.stamp_detector;
            StampDetectorView stampDetectorView = ViewBindings.findChildViewById(rootView, id);
            if (stampDetectorView == null) break missingId;
            id = R.id.stamp_row_1;
            LinearLayout firstStampRow = ViewBindings.findChildViewById(rootView, id);
            if (firstStampRow == null) break missingId;
            id = R.id.stamp_row_2;
            LinearLayout secondStampRow = ViewBindings.findChildViewById(rootView, id);
            if (secondStampRow == null) break missingId;
            id = R.id.stamp_flexbox_1;
            FlexboxLayout firstStampFlexbox = ViewBindings.findChildViewById(rootView, id);
            if (firstStampFlexbox == null) break missingId;
            id = R.id.stamp_flexbox_2;
            FlexboxLayout secondStampFlexbox = ViewBindings.findChildViewById(rootView, id);
            if (secondStampFlexbox == null) break missingId;
            id = R.id.logo_image;
            ShapeableImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) break missingId;
            id = R.id.logo_container;
            FrameLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
            if (logoContainer == null) break missingId;
            // The views from stamps_first_row on are the ones the short constructor fetches with
            // requireView. They are looked up after the earlier views, so a missing earlier id is
            // reported first.
            id = R.id.stamps_first_row;
            LinearLayout stampsFirstRow = ViewBindings.findChildViewById(rootView, id);
            if (stampsFirstRow == null) break missingId;
            id = R.id.stamps_second_row;
            LinearLayout stampsSecondRow = ViewBindings.findChildViewById(rootView, id);
            if (stampsSecondRow == null) break missingId;
            id = R.id.stamp_reveal_overlay;
            FrameLayout revealOverlay = ViewBindings.findChildViewById(rootView, id);
            if (revealOverlay == null) break missingId;
            id = R.id.stamp_reveal_root;
            FrameLayout revealRoot = ViewBindings.findChildViewById(rootView, id);
            if (revealRoot == null) break missingId;
            id = R.id.stamp_mode_transition_icon;
            AppCompatImageView modeTransitionIcon = ViewBindings.findChildViewById(rootView, id);
            if (modeTransitionIcon == null) break missingId;
            id = R.id.stamp_help_button;
            AppCompatImageButton helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) break missingId;
            id = R.id.stamp_close_button;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.stamp_mode_header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            id = R.id.stamp_mode_title;
            TextView modeTitle = ViewBindings.findChildViewById(rootView, id);
            if (modeTitle == null) break missingId;
            id = R.id.stamp_mode_description;
            TextView modeDescription = ViewBindings.findChildViewById(rootView, id);
            if (modeDescription == null) break missingId;
            id = R.id.stamp_mode_content;
            LinearLayout modeContent = ViewBindings.findChildViewById(rootView, id);
            if (modeContent == null) break missingId;
            id = R.id.stamp_earn_content;
            FrameLayout earnContent = ViewBindings.findChildViewById(rootView, id);
            if (earnContent == null) break missingId;
            id = R.id.stamp_burn_content;
            FrameLayout burnContent = ViewBindings.findChildViewById(rootView, id);
            if (burnContent == null) break missingId;
            id = R.id.stamp_points_card;
            MaterialCardView pointsCard = ViewBindings.findChildViewById(rootView, id);
            if (pointsCard == null) break missingId;
            id = R.id.stamp_mode_image;
            ShapeableImageView modeImage = ViewBindings.findChildViewById(rootView, id);
            if (modeImage == null) break missingId;
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;
            id = R.id.stamp_hint_icon;
            AppCompatImageView hintIcon = ViewBindings.findChildViewById(rootView, id);
            if (hintIcon == null) break missingId;
            id = R.id.stamp_points_ticker;
            TickerView pointsTicker = ViewBindings.findChildViewById(rootView, id);
            if (pointsTicker == null) break missingId;
            id = R.id.stamps_ticker;
            TickerView stampsTicker = ViewBindings.findChildViewById(rootView, id);
            if (stampsTicker == null) break missingId;
            id = R.id.stamp_points_label;
            TextView pointsLabel = ViewBindings.findChildViewById(rootView, id);
            if (pointsLabel == null) break missingId;
            id = R.id.stamps_label;
            TextView stampsLabel = ViewBindings.findChildViewById(rootView, id);
            if (stampsLabel == null) break missingId;
            id = R.id.stamp_earn_button;
            MaterialButton earnButton = ViewBindings.findChildViewById(rootView, id);
            if (earnButton == null) break missingId;
            id = R.id.stamp_cover;
            FrameLayout cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) break missingId;
            // Each nested section's root is checked here before that section's bind runs, so a
            // missing section root is reported with this id. Anything that section's bind throws
            // propagates out of this method unchanged.
            id = R.id.stamp_help_layout;
            View helpLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (helpLayoutView == null) break missingId;
            StampAwardHelpBinding helpLayout = StampAwardHelpBinding.bind(helpLayoutView);
            id = R.id.stamp_help_group;
            View helpGroupView = ViewBindings.findChildViewById(rootView, id);
            if (helpGroupView == null) break missingId;
            StampAwardHelpGroupBinding helpGroup = StampAwardHelpGroupBinding.bind(helpGroupView);
            id = R.id.stamp_bottom_bar;
            View bottomBarView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarView == null) break missingId;
            StampAwardBottomBarBinding bottomBar = StampAwardBottomBarBinding.bind(bottomBarView);
            id = R.id.stamp_container;
            View containerView = ViewBindings.findChildViewById(rootView, id);
            if (containerView == null) break missingId;
            StampAwardContainerBinding container = StampAwardContainerBinding.bind(containerView);
            // rootView is cast to FrameLayout and passed as both rootLayout and dialogRoot; the
            // cast throws ClassCastException if the layout root is another type. The full
            // constructor is used, so each view is found exactly once.
            return new DialogPhysicalStampAwardBinding((FrameLayout) rootView, progressBarContainer, pagesContainer, landingPageContainer, progressBarText, reward, additionalInstructions, animatedPercentage, konfettiView, contentContainer, failedToLoadText, infoButton, ratePage, quizInfoAlertButton, loadingView, (FrameLayout) rootView, redeemSpinner, redeemSpinnerContainer, stampImage, stampText, stampSpace, stampDetectorView, firstStampRow, secondStampRow, firstStampFlexbox, secondStampFlexbox, logoImage, logoContainer, stampsFirstRow, stampsSecondRow, revealOverlay, revealRoot, modeTransitionIcon, helpButton, closeButton, header, modeTitle, modeDescription, modeContent, earnContent, burnContent, pointsCard, modeImage, messageText, hintIcon, pointsTicker, stampsTicker, pointsLabel, stampsLabel, earnButton, cover, helpLayout, helpGroup, bottomBar, container);
        }
        // Reached only by a break, with id still holding the failed lookup. Example: if
        // stamp_earn_button is absent, every lookup before it succeeds, id becomes
        // R.id.stamp_earn_button, the null check breaks, and the message ends with that id's
        // resource name. The text matches requireView, so both construction paths report a missing
        // view the same way.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /**
     * Finds one view under rootView or throws the same NullPointerException text as bind. Only the
     * short constructor calls it, once for each view it fetches.
     */
    private static View requireView(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        // findChildViewById returns null rather than throwing when nothing matches, so this check
        // is where a missing id turns into an exception.
        if (view == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
        return view;
    }
}
