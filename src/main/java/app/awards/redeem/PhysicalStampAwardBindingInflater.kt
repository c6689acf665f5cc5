/*
 * Inflates the physical stamp award dialog layout and collects its required views into a
 * DialogPhysicalStampAwardBinding. Each view is looked up by ID in a fixed order. The lookups sit
 * in three nested labelled blocks: the root level, the progress bar container's children and the
 * rate page container's children. A failed lookup leaves its block, and that block's throw reports
 * the ID that was being searched. The binding is returned only when every lookup succeeds;
 * otherwise invoke throws NullPointerException.
 */
package app.awards.redeem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import binding.DialogPhysicalStampAwardBinding
import binding.MultiRootBinding
import binding.SwitchableRootBinding
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import com.elnono.tenants.tenantname.ui.customViews.StampDetectorView
import com.robinhood.ticker.TickerView
import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * Implements the three-argument inflate function type, so it can be passed wherever such a lambda
 * is expected. It holds no state, so one shared instance serves every caller.
 */
class PhysicalStampAwardBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogPhysicalStampAwardBinding {
    
    companion object {
        @JvmField
        val instance = PhysicalStampAwardBindingInflater()
    }
    
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToParent: Boolean):
            DialogPhysicalStampAwardBinding {
        // Always inflates with attach false, so `rootView` is the layout's own root. Inflating
        // with attach true would return the parent instead, so attaching is done by hand below.
        val rootView = inflater.inflate(2131492935, root, false)
        
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; a null parent throws
            // NullPointerException here, before any view is checked.
            root!!.addView(rootView)
        }
        
        // Required views are looked up in turn; the first missing one is reported by its resource name.
        var id = 2131296443
        run missing@{
            // The Space is only checked for presence; it is not kept in the binding.
            if (ViewBindings.findChildViewById<Space>(rootView, id) == null) return@missing
            
            id = 2131296467
            val progressBarContainer = ViewBindings.findChildViewById<View>(rootView, id) ?: return@missing
            // Second-level counter for the progress bar container's children. A failure here
            // leaves only the inner block, and the error is resolved through the container's
            // resources with this ID.
            var progressBarChildId = 2131296465
            run missingProgressBarChild@{
                // Both text views in this container are checked only for presence. The stamp
                // button is the only child kept.
                if (ViewBindings.findChildViewById<CustomFontTextView>(progressBarContainer, progressBarChildId) == null) {
                    return@missingProgressBarChild
                }
                progressBarChildId = 2131296466
                val stampButton = ViewBindings.findChildViewById<FloatingActionButton>(
                    progressBarContainer,
                    progressBarChildId,
                ) ?: return@missingProgressBarChild
                progressBarChildId = 2131296468
                if (ViewBindings.findChildViewById<CustomFontTextView>(progressBarContainer, progressBarChildId) == null) {
                    return@missingProgressBarChild
                }
                // Assumes the container is a FrameLayout; any other view type fails this cast with
                // ClassCastException instead of the missing-view error.
                val progressBarContainerBinding = SwitchableRootBinding(
                    progressBarContainer as FrameLayout,
                    stampButton,
                    1,
                )
                
                // Root-level lookups continue inside the nested block. Here return@missing exits
                // both blocks at once, so the outermost throw reports `id`, not the progress bar
                // child ID.
                id = 2131296506
                val pagesContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@missing
                
                id = 2131296507
                val landingPageContainer = ViewBindings.findChildViewById<MaterialCardView>(rootView, id)
                    ?: return@missing
                id = 2131296508
                val progressBarText = ViewBindings.findChildViewById<TickerView>(rootView, id) ?: return@missing
                id = 2131296509
                val reward = ViewBindings.findChildViewById<PepperTextView>(rootView, id) ?: return@missing
                id = 2131296510
                val additionalInstructions = ViewBindings.findChildViewById<PepperTextView>(rootView, id)
                    ?: return@missing
                id = 2131296511
                val animatedPercentage = ViewBindings.findChildViewById<TickerView>(rootView, id) ?: return@missing
                
                id = 2131296566
                val konfettiView = ViewBindings.findChildViewById<KonfettiView>(rootView, id) ?: return@missing
                
                id = 2131296579
                val contentContainer = ViewBindings.findChildViewById<MaterialCardView>(rootView, id)
                    ?: return@missing
                id = 2131296682
                val failedToLoadText = ViewBindings.findChildViewById<CustomFontTextView>(rootView, id)
                    ?: return@missing
                
                id = 2131296850
                val infoButton = ViewBindings.findChildViewById<AppCompatImageButton>(rootView, id) ?: return@missing
                
                id = 2131296851
                val ratePageContainer = ViewBindings.findChildViewById<View>(rootView, id) ?: return@missing
                // Third-level counter for the rate page container's children. Its failures go to
                // the throw right after this block.
                var ratePageChildId = 2131296852
                run missingRatePageChild@{
                    // The three ImageViews checked at the start of this block are required but not
                    // stored.
                    if (ViewBindings.findChildViewById<ImageView>(ratePageContainer, ratePageChildId) == null) {
                        return@missingRatePageChild
                    }
                    ratePageChildId = 2131296853
                    if (ViewBindings.findChildViewById<ImageView>(ratePageContainer, ratePageChildId) == null) {
                        return@missingRatePageChild
                    }
                    ratePageChildId = 2131296854
                    if (ViewBindings.findChildViewById<ImageView>(ratePageContainer, ratePageChildId) == null) {
                        return@missingRatePageChild
                    }
                    ratePageChildId = 2131296855
                    val nextButton = ViewBindings.findChildViewById<PepperButton>(ratePageContainer, ratePageChildId)
                        ?: return@missingRatePageChild
                    ratePageChildId = 2131296856
                    val nextButtonNeverMind = ViewBindings.findChildViewById<CustomFontTextView>(
                        ratePageContainer,
                        ratePageChildId,
                    ) ?: return@missingRatePageChild
                    ratePageChildId = 2131296857
                    val rateInfoTextTop = ViewBindings.findChildViewById<PepperTextView>(
                        ratePageContainer,
                        ratePageChildId,
                    ) ?: return@missingRatePageChild
                    ratePageChildId = 2131296858
                    val rateInfoTextBottom = ViewBindings.findChildViewById<PepperTextView>(
                        ratePageContainer,
                        ratePageChildId,
                    ) ?: return@missingRatePageChild
                    ratePageChildId = 2131296859
                    val bonusTaskLoadingPage = ViewBindings.findChildViewById<PepperTextView>(
                        ratePageContainer,
                        ratePageChildId,
                    ) ?: return@missingRatePageChild
                    // Built only after all eight rate page lookups succeed. The cast assumes the
                    // container is a LinearLayout.
                    val ratePageBinding = MultiRootBinding(
                        ratePageContainer as LinearLayout,
                        nextButton,
                        nextButtonNeverMind,
                        rateInfoTextTop,
                        rateInfoTextBottom,
                        bonusTaskLoadingPage,
                        1,
                    )
                    
                    // Back to root-level lookups from two blocks deep. return@missing skips the
                    // rate page and progress bar throws and reports `id`.
                    id = 2131296872
                    val quizInfoAlertButton = ViewBindings.findChildViewById<AppCompatImageButton>(rootView, id)
                        ?: return@missing
                    
                    id = 2131297240
                    val loadingView = ViewBindings.findChildViewById<ProgressBar>(rootView, id) ?: return@missing
                    // The same FrameLayout root is passed twice to the binding, as its first and
                    // sixteenth arguments.
                    val rootLayout = rootView as FrameLayout
                    id = 2131297300
                    val redeemSpinner = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@missing
                    id = 2131297301
                    val redeemSpinnerContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, id)
                        ?: return@missing
                    
                    id = 2131297416
                    val stampImage = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@missing
                    id = 2131297417
                    val stampText = ViewBindings.findChildViewById<CustomFontTextView>(rootView, id) ?: return@missing
                    id = 2131297418
                    // This FrameLayout is checked only for presence and does not appear in the
                    // binding.
                    if (ViewBindings.findChildViewById<FrameLayout>(rootView, id) == null) return@missing
                    id = 2131297419
                    val stampSpace = ViewBindings.findChildViewById<Space>(rootView, id) ?: return@missing
                    id = 2131297420
                    val stampDetectorView = ViewBindings.findChildViewById<StampDetectorView>(rootView, id)
                        ?: return@missing
                    id = 2131297421
                    val firstStampRow = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@missing
                    id = 2131297422
                    val secondStampRow = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@missing
                    id = 2131297423
                    val firstStampFlexbox = ViewBindings.findChildViewById<FlexboxLayout>(rootView, id)
                        ?: return@missing
                    id = 2131297424
                    val secondStampFlexbox = ViewBindings.findChildViewById<FlexboxLayout>(rootView, id)
                        ?: return@missing
                    
                    id = 2131297478
                    val logoImage = ViewBindings.findChildViewById<ShapeableImageView>(rootView, id) ?: return@missing
                    id = 2131297479
                    val logoContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, id) ?: return@missing
                    
                    // This return leaves invoke directly and skips all three throws; it is the
                    // only way the method finishes without an exception.
                    return DialogPhysicalStampAwardBinding(
                        rootLayout,
                        progressBarContainerBinding,
                        pagesContainer,
                        landingPageContainer,
                        progressBarText,
                        reward,
                        additionalInstructions,
                        animatedPercentage,
                        konfettiView,
                        contentContainer,
                        failedToLoadText,
                        infoButton,
                        ratePageBinding,
                        quizInfoAlertButton,
                        loadingView,
                        rootLayout,
                        redeemSpinner,
                        redeemSpinnerContainer,
                        stampImage,
                        stampText,
                        stampSpace,
                        stampDetectorView,
                        firstStampRow,
                        secondStampRow,
                        firstStampFlexbox,
                        secondStampFlexbox,
                        logoImage,
                        logoContainer,
                    )
                }
                // Reached only when a rate page child lookup failed; `ratePageChildId` still holds
                // that child's ID.
                val resourceName = ratePageContainer.resources.getResourceName(ratePageChildId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Reached only when one of the three progress bar container children is missing.
            val resourceName = progressBarContainer.resources.getResourceName(progressBarChildId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Reached for any failed root-level lookup, including those written inside the nested
        // blocks.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
