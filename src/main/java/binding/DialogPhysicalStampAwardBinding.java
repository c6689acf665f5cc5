package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.StampDetectorView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.robinhood.ticker.TickerView;

import androidx.viewbinding.ViewBinding;
import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class DialogPhysicalStampAwardBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final SwitchableRootBinding progressBarContainer;
    public final LinearLayout pagesContainer;
    public final MaterialCardView landingPageContainer;
    public final TickerView progressBarText;
    public final PepperTextView reward;
    public final PepperTextView additionalInstructions;
    public final TickerView animatedPercentage;
    public final KonfettiView konfettiView;
    public final MaterialCardView contentContainer;
    public final CustomFontTextView failedToLoadText;
    public final AppCompatImageButton infoButton;
    public final MultiRootBinding ratePage;
    public final AppCompatImageButton quizInfoAlertButton;
    public final ProgressBar loadingView;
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

    public DialogPhysicalStampAwardBinding(FrameLayout rootLayout, SwitchableRootBinding progressBarContainer, LinearLayout pagesContainer, MaterialCardView landingPageContainer, TickerView progressBarText, PepperTextView reward, PepperTextView additionalInstructions, TickerView animatedPercentage, KonfettiView konfettiView, MaterialCardView contentContainer, CustomFontTextView failedToLoadText, AppCompatImageButton infoButton, MultiRootBinding ratePage, AppCompatImageButton quizInfoAlertButton, ProgressBar loadingView, FrameLayout dialogRoot, ImageView redeemSpinner, FrameLayout redeemSpinnerContainer, AppCompatImageView stampImage, CustomFontTextView stampText, Space stampSpace, StampDetectorView stampDetectorView, LinearLayout firstStampRow, LinearLayout secondStampRow, FlexboxLayout firstStampFlexbox, FlexboxLayout secondStampFlexbox, ShapeableImageView logoImage, FrameLayout logoContainer) {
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
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static DialogPhysicalStampAwardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_physical_stamp_award, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPhysicalStampAwardBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bottom_space;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.button_stamp_above;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.button_stamp_fab;
            FloatingActionButton stampButton = ViewBindings.findChildViewById(rootView, id);
            if (stampButton == null) break missingId;
            id = R.id.button_stamp_hint;
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.button_stamp_frame;
            View progressBarContainerView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarContainerView == null) break missingId;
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
            return new DialogPhysicalStampAwardBinding((FrameLayout) rootView, progressBarContainer, pagesContainer, landingPageContainer, progressBarText, reward, additionalInstructions, animatedPercentage, konfettiView, contentContainer, failedToLoadText, infoButton, ratePage, quizInfoAlertButton, loadingView, (FrameLayout) rootView, redeemSpinner, redeemSpinnerContainer, stampImage, stampText, stampSpace, stampDetectorView, firstStampRow, secondStampRow, firstStampFlexbox, secondStampFlexbox, logoImage, logoContainer);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
