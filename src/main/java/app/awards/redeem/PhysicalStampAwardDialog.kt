/*
 * Shows an award's stamp card full screen and lets the user earn or burn physical stamps on it,
 * with a help page in between. onCreate hands the award from the arguments to the view model.
 * initViews themes the views, subscribes to the view model's award, mode, count and flag streams,
 * and wires clicks that mostly emit into modeState. Each mode change goes through syncMode, which
 * covers the screen with a circular reveal and then swaps the visible groups. onDestroyView
 * removes the stamp views and disposes the subscriptions held in disposables.
 */
package app.awards.redeem

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.transition.TransitionManager

import com.dorvono.peppersdk.model.awards.Award
import app.preorder.handlers.PreOrderPredicateHandler

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.internal.functions.Functions

import java.util.concurrent.TimeUnit

import androidx.core.os.BundleCompat
import rxutil.DisposableBag
import app.drawable.FixedSizeDrawable
import extensions.childrenList
import app.util2.dpToPx
import extensions.isDisplayed
import app.util2.setVisible
import extensions.subscribeComplete
import app.util2.subscribeObservable
import extensions.subscribeSafely
import extensions.subscribeNext
import app.checkout.bill.TypefaceProvider
import androidx.appcompat.content.res.AppCompatResources
import app.award.view.AwardStampView
import binding.DialogPhysicalStampAwardBinding

class PhysicalStampAwardDialog : BaseHiltFragment<Callback, StampViewModel, DialogPhysicalStampAwardBinding>(),
    Callback {

    /** The award could not be loaded: the message takes the place of the spinner. */
    override fun showError() {
        binding.loadingView.setVisible(false)
        binding.failedToLoadText.setVisible(true)
    }

    private var stampDetected = false

    /**
     * Set by the first EARN pass, which starts the stamp animation; after that, an award update
     * runs each new stamp view through PreOrderPredicateHandler(13).
     */
    private var preparationsStarted = false

    /**
     * The mode last applied by the non-animated pass of syncMode; while it is null, the first mode
     * skips the reveal.
     */
    private var currentMode: AwardNavTarget? = null

    private var burningModeIntroduction: Disposable? by DisposableBag(disposables)

    /**
     * The timer that hides the current message; showMessage disposes it on each call, so only the
     * latest message's duration can hide the text.
     */
    private var overlayChangeDisposable: Disposable? by DisposableBag(disposables)

    override fun getScreenName(): String = "PhysicalStampAwardDialog"

    override fun getViewInterface(): PhysicalStampAwardDialog = this

    override val defaultHeight: Int = ViewGroup.LayoutParams.MATCH_PARENT

    /** Shown as a plain dialog, not as a bottom sheet. */
    override fun isBottomSheet(): Boolean = false

    /** The window is as tall as [defaultHeight] asks: the full screen. */
    override fun wrapsContent(): Boolean = defaultHeight != ViewGroup.LayoutParams.MATCH_PARENT

    override fun getBindingInflater()
        = PhysicalStampAwardBindingInflater.instance

    /**
     * Returns an icon fixed at 16 dp square and tinted with SRC_IN, which keeps the drawable's
     * shape but paints it in one color. The drawable is mutated first so the tint does not spread
     * to other drawables loaded from the same resource. The !! throws if the resource yields no
     * drawable.
     */
    fun createHighlightIcon(): FixedSizeDrawable {
        val drawable = AppCompatResources.getDrawable(requireContext(), 2131165449)!!.mutate()
        return FixedSizeDrawable(drawable).apply {
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics
            ).toInt()
            fixedWidth = size
            fixedHeight = size
            invalidateSelf()
            colorFilter = PorterDuffColorFilter(
                Color.parseColor("#AAFFC926"),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Returns the stamp views in display order, first row then second, skipping other children;
     * the staggered animation and the replay after an award update both follow this order.
     */
    fun collectStampViews(): List<AwardStampView> {
        val firstRow = binding.stampsFirstRow.childrenList().filterIsInstance<AwardStampView>()
        val secondRow = binding.stampsSecondRow.childrenList().filterIsInstance<AwardStampView>()
        return firstRow + secondRow
    }

    /**
     * With a previous mode and animate true, this only plays a 300 ms circular reveal of the
     * overlay, then calls itself with animate false when the reveal ends. That second pass, also
     * used for the very first mode, toggles the view groups inside a ChangeBounds transition and
     * records the mode.
     */
    fun syncMode(mode: AwardNavTarget, animate: Boolean) {
        val previous = currentMode
        if (previous != null && animate) {
            val overlay = binding.revealOverlay
            overlay.visibility = View.VISIBLE
            val transitionIcon = binding.modeTransitionIcon
            // Only EARN to BURN and BURN to EARN show an animated icon on the overlay; any switch
            // involving HELP, or to the same mode, hides it. The casts throw if the set drawable
            // is not Animatable.
            if (previous == AwardNavTarget.EARN && mode == AwardNavTarget.BURN) {
                transitionIcon.setVisible(true)
                transitionIcon.setImageResource(2131165372)
                (transitionIcon.drawable as Animatable).start()
            } else if (previous == AwardNavTarget.BURN && mode == AwardNavTarget.EARN) {
                transitionIcon.setVisible(true)
                transitionIcon.setImageResource(2131165373)
                (transitionIcon.drawable as Animatable).start()
            } else {
                transitionIcon.setVisible(false)
            }
            // Runs once the reveal has covered the screen: the groups are swapped out of sight,
            // then the overlay goes away to uncover them.
            val onRevealed = {
                syncMode(mode, false)
                overlay.visibility = View.GONE
            }
            // Reveal origin: the help button when opening help, the help layout's confirm button
            // when leaving help, and otherwise the overlay's bottom-right corner, given as its
            // width and height.
            val centerX: Int
            val centerY: Int
            if (mode == AwardNavTarget.HELP) {
                val helpButton = binding.helpButton
                centerX = helpButton.left + helpButton.width / 2
                centerY = helpButton.top + helpButton.height / 2
            } else if (previous != AwardNavTarget.HELP) {
                centerX = overlay.width
                centerY = overlay.height
            } else {
                val confirmButton = binding.helpLayout.confirmButton
                centerX = confirmButton.left + confirmButton.width / 2
                centerY = confirmButton.top + confirmButton.height / 2
            }
            // The reveal radius reaches the corner farthest from the center
            val widthSquared = Math.pow(Math.max(overlay.width - centerX, centerX).toDouble(), 2.0)
            // For a 1080 by 1920 overlay and the bottom-right origin, the farther distances are
            // 1080 and 1920, so the radius is ceil(sqrt(1080² + 1920²)) = ceil(2202.9) = 2203.
            val radius = Math.ceil(
                Math.sqrt(Math.pow(Math.max(overlay.height - centerY, centerY).toDouble(), 2.0) + widthSquared)
            ).toInt()
            val animator = ViewAnimationUtils.createCircularReveal(overlay, centerX, centerY, 0f, radius.toFloat())
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onRevealed()
                }
            })
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = 300L
            animator.start()
            return
        }
        // Animates the size and position changes caused by the visibility toggles below; without a
        // view, the toggles apply with no transition.
        view?.let { TransitionManager.beginDelayedTransition(it as ViewGroup, androidx.transition.ChangeBounds()) }
        val binding = binding
        val modeTitle = binding.modeTitle
        val helpButton = binding.helpButton
        val closeButton = binding.closeButton
        val burnContent = binding.burnContent
        val earnContent = binding.earnContent
        val modeContent = binding.modeContent
        val pointsCard = binding.pointsCard
        val modeImage = binding.modeImage
        val helpRoot = binding.helpLayout.root
        when (mode) {
            AwardNavTarget.EARN -> {
                // The image's description uses the other mode's title string, and BURN swaps the
                // two roles, so it names the mode a tap on the image switches to.
                modeTitle.text = getString(2131887221)
                modeImage.setImageDrawable(AppCompatResources.getDrawable(requireContext(), 2131165418))
                modeImage.contentDescription = getString(2131887220)
                modeContent.setVisible(true)
                // pointsCard.tag holds the last earnEnabled value and modeImage.tag holds whether
                // the award has stamps, both set by subscriptions in initViews; an unset tag
                // counts as false, so each view stays hidden until its value arrives.
                pointsCard.setVisible(pointsCard.tag == true)
                modeImage.setVisible(modeImage.tag == true)
                earnContent.setVisible(true)
                burnContent.setVisible(false)
                helpRoot.setVisible(false)
                closeButton.setVisible(true)
                helpButton.setVisible(true)
                if (!preparationsStarted) {
                    preparationsStarted = true
                    startStampsAnimation(collectStampViews())
                }
            }

            AwardNavTarget.BURN -> {
                modeTitle.text = getString(2131887220)
                modeImage.setImageDrawable(AppCompatResources.getDrawable(requireContext(), 2131165409))
                modeImage.contentDescription = getString(2131887221)
                modeContent.setVisible(true)
                pointsCard.setVisible(false)
                modeImage.setVisible(modeImage.tag == true)
                earnContent.setVisible(false)
                burnContent.setVisible(true)
                helpRoot.setVisible(false)
                closeButton.setVisible(true)
                helpButton.setVisible(true)
            }

            // Help hides the mode content and both header buttons, so the help layout's confirm
            // button, which asks for EARN, is the way back within the dialog.
            AwardNavTarget.HELP -> {
                modeContent.setVisible(false)
                pointsCard.setVisible(false)
                modeImage.setVisible(false)
                earnContent.setVisible(false)
                burnContent.setVisible(false)
                helpRoot.setVisible(true)
                closeButton.setVisible(false)
                helpButton.setVisible(false)
            }
        }
        currentMode = mode
    }

    /** [syncMode] under the name the reveal's end listener uses. */
    fun switchMode(mode: AwardNavTarget, animate: Boolean) = syncMode(mode, animate)

    /**
     * Waits for every view's preparationsCompleteCallback, one after another in list order, then
     * emits the views; an empty list completes at once and plays nothing.
     */
    fun startStampsAnimation(stampViews: List<AwardStampView>) {
        val preparations = stampViews.map { it.preparationsCompleteCallback }
        val stamps = Completable.concat(preparations).andThen(Observable.fromIterable(stampViews))
        // The first tick comes at 0 ms, so four stamps ready at subscription play at about 0, 175,
        // 350 and 525 ms; ticks that pass during preparations are queued by zip, so stamps then
        // catch up quickly.
        val interval = Observable.interval(0L, 175L, TimeUnit.MILLISECONDS)
        // Each stamp waits for the next interval tick, so the stamps appear one after another
        val disposable = Observable.zip(
            stamps,
            interval,
            BiFunction { stampView: AwardStampView, _: Long -> stampView }
        ).subscribeNext { it.playStampAnimation() }
        disposables.add(disposable)
    }

    /**
     * Shows a non-null message, or hides the text for null. A duration hides it again after that
     * many milliseconds through a recursive call with null. The same message already on screen
     * only restarts its timer.
     */
    fun showMessage(message: String?, duration: Long?, animate: Boolean) {
        // Cancels the pending hide and ends running transitions on the text's parent first, so an
        // older timer or fade cannot undo this call.
        overlayChangeDisposable?.dispose()
        TransitionManager.endTransitions(binding.messageText.parent as ViewGroup)
        if (message != null) {
            if (binding.messageText.isDisplayed() && binding.messageText.text == message) {
                if (duration != null) {
                    overlayChangeDisposable = Completable.timer(duration, TimeUnit.MILLISECONDS)
                        .subscribeComplete { showMessage(null, null, animate) }
                }
                return
            }
            if (animate) {
                val group = binding.messageText.parent as ViewGroup
                val transition = androidx.transition.AutoTransition()
                transition.setDuration(400L)
                TransitionManager.beginDelayedTransition(group, transition)
            }
            binding.messageText.text = message
            binding.messageText.setVisible(true)
            if (duration != null) {
                overlayChangeDisposable = Completable.timer(duration, TimeUnit.MILLISECONDS)
                    .subscribeComplete { showMessage(null, null, animate) }
            }
        } else {
            if (!binding.messageText.isDisplayed()) {
                return
            }
            if (animate) {
                TransitionManager.beginDelayedTransition(binding.messageText.parent as ViewGroup, null)
            }
            binding.messageText.setVisible(false)
        }
    }

    /**
     * Reads the Award serialized under "award" in the arguments, pushes it into awardState, then
     * calls initialize; with no arguments or no Award there, the dialog dismisses itself at once.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val arguments = arguments
        if (arguments != null) {
            val award = BundleCompat.getSerializable(arguments, "award", Award::class.java)
            if (award != null) {
                viewModel.awardState.onNext(award)
                viewModel.initialize()
                return
            }
        }
        dismissAllowingStateLoss()
    }

    /**
     * Empties both stamp rows and disposes every subscription in disposables, including those of
     * initViews and the stamp animation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.stampsGrid.stamps.clear()
        disposables.dispose()
    }

    /**
     * Themes the views from themeTinter, then subscribes to the view model's streams, then wires
     * the click handlers.
     */
    override fun initViews() {
        val binding = binding
        val dialogRoot = binding.dialogRoot
        dialogRoot.background = null
        val rootLayoutParams = dialogRoot.layoutParams
        rootLayoutParams.width = resources.displayMetrics.widthPixels
        rootLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        themeTinter.styleHeader(binding.header, true)
        themeTinter.styleTitle(binding.modeTitle)
        themeTinter.styleDescription(binding.modeDescription)

        val modeImage = binding.modeImage
        modeImage.setBackgroundColor(themeTinter.colors.customerPrimaryColor)
        modeImage.imageTintList = ColorStateList.valueOf(themeTinter.colors.backGroundColor)
        val shapeBuilder = modeImage.shapeAppearanceModel.toBuilder()
        shapeBuilder.setAllCornerSizes(0f)
        shapeBuilder.setTopLeftCornerSize(dpToPx(33f, resources))
        modeImage.shapeAppearanceModel = shapeBuilder.build()

        val modeTransitionIcon = binding.modeTransitionIcon
        modeTransitionIcon.setBackgroundColor(themeTinter.colors.customerPrimaryColor)
        modeTransitionIcon.imageTintList = ColorStateList.valueOf(themeTinter.colors.backGroundColor)

        val closeButton = binding.closeButton
        closeButton.imageTintList = ColorStateList.valueOf(themeTinter.colors.customerPrimaryColor)
        val helpButton = binding.helpButton
        helpButton.imageTintList = ColorStateList.valueOf(themeTinter.colors.customerPrimaryColor)

        binding.hintIcon.setColorFilter(themeTinter.colors.separatorColor)
        binding.revealOverlay.setBackgroundColor(themeTinter.colors.customerPrimaryColor)

        val messageText = binding.messageText
        messageText.setTextColor(themeTinter.colors.separatorColor)
        messageText.backgroundTintList = ColorStateList.valueOf(themeTinter.colors.alertColor)

        val helpLayout = binding.helpLayout
        themeTinter.styleTitle(helpLayout.title)
        helpLayout.firstStep.setTextColor(themeTinter.colors.separatorColor)
        helpLayout.secondStep.setTextColor(themeTinter.colors.separatorColor)
        helpLayout.thirdStep.setTextColor(themeTinter.colors.separatorColor)
        val helpConfirmButton = helpLayout.confirmButton
        themeTinter.styleButton(helpConfirmButton)

        val pointsTicker = binding.pointsTicker
        pointsTicker.setCharacterLists(DIGITS)
        binding.pointsCard.setCardBackgroundColor(themeTinter.colors.backGroundColor)
        pointsTicker.setTextColor(themeTinter.colors.customerPrimaryColor)
        pointsTicker.typeface = TypefaceProvider.getTypeface(requireContext())

        val stampsTicker = binding.stampsTicker
        stampsTicker.setCharacterLists(DIGITS)
        binding.pointsLabel.setTextColor(themeTinter.colors.separatorColor)
        binding.stampsLabel.setTextColor(themeTinter.colors.separatorColor)
        stampsTicker.setTextColor(themeTinter.colors.separatorColor)

        val disposables = disposables
        // Stores in the image's tag whether the award has stamps; syncMode reads it to show the
        // EARN/BURN toggle.
        disposables.add(viewModel.awardState.subscribeSafely({ award ->
            modeImage.tag = viewModel.hasStamps(award)
        }, { }))
        // The rows hold the card's stamps; once the first ones were revealed, an updated card shows at once.
        disposables.add(viewModel.awardState.subscribeSafely({ award ->
            binding.stampsGrid.stamps.fill(award)
            if (preparationsStarted) collectStampViews().forEach { PreOrderPredicateHandler(13).invoke(it) }
        }, { }))
        // Every mode emission asks for the reveal; the first, while currentMode is null, is
        // applied directly.
        disposables.add(viewModel.modeState.subscribeSafely({ mode ->
            syncMode(mode, true)
        }, { }))
        disposables.add(viewModel.stampsCount.subscribeSafely({ count ->
            stampsTicker.setText(count.toString())
        }, { }))
        disposables.add(viewModel.actionEvents.subscribeSafely({ inProgress ->
            binding.stampDetector.isEnabled = inProgress != true
        }, { }))
        // distinctUntilChanged passes only changed values; the tag keeps the value for later EARN
        // passes of syncMode, and outside EARN the card stays as that mode set it.
        disposables.add(viewModel.earnEnabled.distinctUntilChanged(Functions.identity<Boolean>()).subscribeSafely({ show ->
            binding.pointsCard.tag = show
            if (currentMode == AwardNavTarget.EARN) binding.pointsCard.setVisible(show == true)
        }, { }))
        disposables.add(viewModel.burnEnabled.delay(300L, TimeUnit.MILLISECONDS).subscribeSafely({ show ->
            binding.hintIcon.setVisible(show)
        }, { }))

        dialogRoot.setOnClickListener { dismissAllowingStateLoss() }
        // Toggles EARN to BURN, and anything else, including HELP or no mode yet, to EARN.
        modeImage.setOnClickListener {
            viewModel.modeState.onNext(
                if (currentMode == AwardNavTarget.EARN) AwardNavTarget.BURN else AwardNavTarget.EARN
            )
        }
        val stampDetector = binding.stampDetector
        stampDetector.setDetectionCallback {
            stampDetected = true
            viewModel.applyStamp(it)
        }
        stampDetector.setNotEnoughPointsCallback {
            viewModel.onNotEnoughPoints()
        }
        // Help and confirm only emit into modeState; the modeState subscription above then runs
        // syncMode with its reveal.
        helpButton.setOnClickListener { viewModel.modeState.onNext(AwardNavTarget.HELP) }
        helpConfirmButton.setOnClickListener { viewModel.modeState.onNext(AwardNavTarget.EARN) }
        closeButton.setOnClickListener { dismissAllowingStateLoss() }
        val bottomBar = binding.bottomBar
        bottomBar.actionButton.setOnClickListener { dismissAllowingStateLoss() }
        // Swallows clicks so they do not reach the dialog root
        bottomBar.container.setOnClickListener { }
    }

    /**
     * True once the dialog is on its way out (a dismiss has been committed), so a second tap on a
     * dismissing control does nothing.
     */
    val isDismissPending: Boolean get() = isRemoving

    companion object {
        private const val DIGITS = "0123456789"

        /** The marker of this screen's stamp animations, shared by the lambda groups that run them. */
        @JvmField
        val sharedFactory = animation.AnimationLog(17)
    }
}

/** The dialog's presenter, the stamp view model, for the click and animation callbacks. */
internal fun PhysicalStampAwardDialog.getPresenter(): StampViewModel = presenter

/** The sheet's two rows of stamps, as one grid. */
private val DialogPhysicalStampAwardBinding.stampsGrid: StampGrid
    get() = StampGrid(listOf(stampsFirstRow, stampsSecondRow))

/** A grid of stamp rows; [stamps] are the stamp views in row order. */
private class StampGrid(rows: List<android.view.ViewGroup>) {
    // binding.stampsGrid builds a new grid on each access, but it only wraps the binding's two row
    // views, so clear and fill always act on the same rows.
    val stamps = Stamps(rows)

    /** The stamp views of [rows]; [clear] takes them out of their rows, ending their animations. */
    class Stamps(private val rows: List<android.view.ViewGroup>) {
        fun clear() = rows.forEach { it.removeAllViews() }

        /** The [award]'s stamps, the first row filled first, those earned on the current card in full. */
        fun fill(award: Award) {
            clear()
            // Stamp side in pixels: 36 dp at density 2.75 gives 99, and each margin is size / 8 =
            // 12 px.
            val size = (STAMP_DP * rows[0].resources.displayMetrics.density).toInt()
            // Rounds up so the rows hold every stamp: 9 redemptions over 2 rows give (9 + 1) / 2 =
            // 5, placing indices 0 to 4 in the first row and 5 to 8 in the second; with 0
            // redemptions the loop never runs, so a perRow of 0 is never a divisor.
            val perRow = (award.redemption + rows.size - 1) / rows.size
            repeat(award.redemption) { index ->
                val stamp = AwardStampView(rows[0].context).apply { bind(award, index < StampViewModel.stampsOnCard(award)) }
                rows[index / perRow].addView(stamp, android.widget.LinearLayout.LayoutParams(size, size).apply { setMargins(size / 8, size / 8, size / 8, size / 8) })
            }
        }

        private companion object {
            const val STAMP_DP = 36
        }
    }
}
