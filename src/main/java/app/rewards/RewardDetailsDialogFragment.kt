/*
 * Shows one award's details as a bottom sheet that wraps its content. The award arrives under the
 * key "award", and onCreate puts it into the view model's statusFlow. initViews then tints the
 * views and builds the expiry badge. It also hands two flows to
 * DateFormatter.collectWithLifecycle, each with its own AwardCardRenderer. The first pairs the
 * award with dispatcherFlow through pairAwardWithEntry and is passed the STARTED state. The second
 * is the award alone with repeats dropped, passed the RESUMED state. Without an award the sheet
 * dismisses itself.
 */
package app.rewards

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.dorvono.peppersdk.model.awards.Award
import io.reactivex.internal.operators.completable.CompletableCreate
import javax.inject.Inject
import app.ui.ScreenHost
import app.util2.AppUtils
import app.checkout.bill.BarcodeRenderer
import app.analytics.TenantConfig
import collectors.DateFormatter
import binding.FragmentAwardDetailsBinding
import checkin.ActivityHolder
import checkin.BrightnessSetter
import checkin.HttpHost
import androidx.core.os.bundleOf
import delegates.StateFlag
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import app.locations2.pairAwardWithEntry

class RewardDetailsDialogFragment : HiltFragmentBase<ScreenHost, RewardDetailsViewModel, FragmentAwardDetailsBinding>(), ScreenHost {
	@Inject
	lateinit var configDataManager: TenantConfig

	@Inject
	lateinit var dataLoader: HttpHost

	@Inject
	lateinit var eventLogger: BarcodeRenderer

	@Inject
	lateinit var brightnessManager: ActivityHolder

	private var isFirstEntry: Boolean by StateFlag(true)

	/**
	 * Returned by getScreenName as this screen's name.
	 */
	@JvmField
	val fragmentName: String = "RewardDetailsDialogFragment"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
		var result: Award?
		val args = arguments
		// When arguments are absent, the saved state bundle is searched under the same "award"
		// key. With neither bundle, result stays null.
		val bundle: Bundle? = args ?: savedInstanceState
		if (bundle != null) {
			// BundleCompat.getSerializable gives null when the key is missing or holds another
			// class, which leads to the dismiss branch below.
			result = androidx.core.os.BundleCompat.getSerializable(bundle, "award", Award::class.java) as Award?
		} else {
			result = null
		}

		if (result != null) {
            // Both flows built in initViews filter out the null that statusFlow starts with, so
            // nothing is drawn until this assignment.
            presenter.statusFlow.value = result
        } else {
            // With no award there is nothing to show. The state-loss variant lets the dismiss go
            // through even after state has been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAwardDetailsBinding {
        return FragmentAwardDetailsBinding::inflate
    }

    override fun getScreenName(): String? = fragmentName

    override fun getViewInterface(): ScreenHost? = this

    override fun isBottomSheet(): Boolean = true

    override fun initViews() {
        val b: FragmentAwardDetailsBinding = binding
        uiDecorator.applyCardTint(b.container, true)
        uiDecorator.applySecondaryTextTint(b.secondaryLabel)
        val tvDescription = b.descriptionText
        uiDecorator.applyTextViewTint(tvDescription)
        uiDecorator.applyTextViewTint(b.detailsText)
        uiDecorator.applyPrimaryTextTint(b.titleText)
        uiDecorator.applyButtonTint(b.actionButton)

        // Rounded background for the expiry badge
        val cornerRadius = uiDecorator.chipCornerRadius
        val shapeBuilder = com.google.android.material.shape.ShapeAppearanceModel.Builder()
        shapeBuilder.setTopLeftCorner(com.google.android.material.shape.RoundedCornerTreatment())
        shapeBuilder.setTopRightCorner(com.google.android.material.shape.RoundedCornerTreatment())
        shapeBuilder.setBottomRightCorner(com.google.android.material.shape.RoundedCornerTreatment())
        shapeBuilder.setBottomLeftCorner(com.google.android.material.shape.RoundedCornerTreatment())
        shapeBuilder.setTopLeftCornerSize(com.google.android.material.shape.AbsoluteCornerSize(0.0f))
        shapeBuilder.setTopRightCornerSize(com.google.android.material.shape.AbsoluteCornerSize(0.0f))
        shapeBuilder.setBottomRightCornerSize(com.google.android.material.shape.AbsoluteCornerSize(0.0f))
        shapeBuilder.setBottomLeftCornerSize(com.google.android.material.shape.AbsoluteCornerSize(0.0f))
        shapeBuilder.setTopEdge(com.google.android.material.shape.EdgeTreatment())
        shapeBuilder.setRightEdge(com.google.android.material.shape.EdgeTreatment())
        shapeBuilder.setBottomEdge(com.google.android.material.shape.EdgeTreatment())
        shapeBuilder.setLeftEdge(com.google.android.material.shape.EdgeTreatment())
        // This overrides the four zero sizes set above, so every corner ends up rounded by
        // chipCornerRadius.
        shapeBuilder.setAllCornerSizes(cornerRadius)
        val shape = shapeBuilder.build()
        val bgDrawable = com.google.android.material.shape.MaterialShapeDrawable(shape)
        bgDrawable.setFillColor(AppUtils.colorStateListOf(uiDecorator.palette.accentBackground))
        b.expiryBadge.setBackground(bgDrawable)

        b.expiryLabel.setTextColor(uiDecorator.palette.accentColor)
		b.expiryIconView.setImageTintList(AppUtils.colorStateListOf(uiDecorator.palette.accentColor))
		var expiryIcon = resourceManager.findDrawable("award_expiry_icon")
		// Falls back to a bundled drawable when the resource manager has no drawable under that
		// name.
		if (expiryIcon == null) expiryIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(resourceManager.context, 2131165422)

		b.expiryIconView.setImageDrawable(expiryIcon)

		// LinkMovementMethod makes link spans in the description clickable.
		tvDescription.setMovementMethod(LinkMovementMethod.getInstance())
		val statusFlow = presenter.statusFlow
		val presenterRef = presenter
		val filterFn = ::pairAwardWithEntry
		// combine waits for a non-null award and then emits pairAwardWithEntry(award, target)
		// again whenever either input changes. dispatcherFlow already holds MAIN, so the first
		// award alone is enough for the first emission.
		val navFlow = combine(
				statusFlow.filterNotNull(),
				presenterRef.dispatcherFlow,
				filterFn
		)
		DateFormatter.collectWithLifecycle(
				navFlow,
				lifecycle,
				Lifecycle.State.STARTED,
				kotlinx.coroutines.Dispatchers.Main.immediate,
				AwardCardRenderer(this, 0)
		)
		// Equal keys in a row are skipped, so re-setting an award with the same key does not
		// redraw the content.
		val contentFlow = distinctAwards(
				presenter.statusFlow.filterNotNull(),
				ScrollChangeListener(3, null, 0)
		)
		DateFormatter.collectWithLifecycle(contentFlow, lifecycle, Lifecycle.State.RESUMED, kotlinx.coroutines.Dispatchers.Main.immediate, AwardCardRenderer(this, 1))
		// Full screen brightness when offline check-in is enabled
		if (configDataManager.isOfflineCheckInEnabled()) {
			// The brightness subscription is kept in disposables together with the screen's other
			// subscriptions.
			val disposable = AppUtils.subscribeCompletableQuietly(CompletableCreate(BrightnessSetter(brightnessManager, 1.0f)))
			disposables.add(disposable)
		}
    }

    override fun wrapsContent(): Boolean = true

    companion object {
        @JvmField
        val detailsFactory: (Award?) -> RewardDetailsDialogFragment = { award ->
            // The award travels in the arguments, which onCreate reads before saved state.
            RewardDetailsDialogFragment().apply { arguments = bundleOf("award" to award) }
        }
    }
}

/** [flow] without repeats of the same key, so the card content is drawn once per award. */
private fun <T, K> distinctAwards(flow: kotlinx.coroutines.flow.Flow<T>, keySelector: (T) -> K): kotlinx.coroutines.flow.Flow<T> =
	flow.distinctUntilChangedBy(keySelector)
