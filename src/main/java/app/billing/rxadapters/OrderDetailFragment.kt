/*
 * Shows one order's details. It reads an action and an order id from the arguments and leaves the
 * screen if either is missing; otherwise it pushes the action into the view model, starts the
 * order fetch and subscribes callbacks that fill the header, item rows, total rows, receipt button
 * and loading dialog. Fetch results pass through OrderDetailMapper into the view model's subjects.
 * The fragment renders them with OrderDetailObserver instances, each picked by index, and
 * OrderDetailProvider builds the two list adapters lazily. The loading dialog exists only from
 * setUpView until onDestroyView.
 */
package app.billing.rxadapters

import adapters.ItemsAdapter
import android.annotation.SuppressLint
import app.analytics.DialogHelper
import app.dialog.StatusDialog
import insets.applyBottomInsets
import app.error.handling.constrainedBounds
import app.extensions.isTabletWidth
import app.error.handling.screenBounds
import app.misc.ClickHandler
import app.passwordreset.RetryClickListener
import app.ui.ScreenHost
import app.util2.observeAndSubscribeOnUi
import app.util2.setVisible
import app.util2.subscribeOnNext
import app.util2.subscribeOnUi
import binding.FragmentViewOrderDetailOc2Binding
import com.dorvono.peppersdk.model.events.Action
import androidx.core.os.BundleCompat
import javax.inject.Inject
import android.view.View
import app.ui.BaseFragment
import app.error.handling.ErrorHandler
import app.error.handling.ImageRequests
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

@SuppressLint("StringFormatInvalid")
class OrderDetailFragment : BaseFragment<OrderDetailFragment, ResourceViewModel, FragmentViewOrderDetailOc2Binding>(),
	ScreenHost {

	/**
	 * Also assigned in onAttach from the activity component; setUpView uses it to build
	 * loadingDialog.
	 */
	@Inject lateinit var loadingManager: DialogHelper
	/**
	 * Null before setUpView and after onDestroyView; observer index 8 reaches it through a safe
	 * call, so show and dismiss do nothing while it is null.
	 */
	var loadingDialog: StatusDialog? = null

	override val tagName = "OrderDetailOC2Fragment"
	/**
	 * A single space until the observer's fallback case replaces it with the order-number title.
	 */
	override var subtitle: String? = " "

	override val bindingInflater = ViewOrderDetailBindingInflater
	override val fragmentHost: ScreenHost get() = self
	private val self get() = this@OrderDetailFragment

	/**
	 * Each lazy builds its ItemsAdapter on first access to value, through provider index 0 or 1;
	 * setUpView reads both when wiring the recycler views.
	 */
	val itemsAdapter = lazy(OrderDetailProvider(this, 0))
	val totalsAdapter = lazy(OrderDetailProvider(this, 1))

	override fun setUpView() {

		// A blank id counts as missing; in that case a back press is dispatched and setup returns
		// before any fetch or subscription is made.
		val action = arguments?.let { BundleCompat.getSerializable(it, "ARG_ORDER_ACTION", Action::class.java) }
		val orderId = arguments?.getString("ARG_ORDER_ID")
		if (action == null || orderId.isNullOrBlank()) {
			requireActivity().onBackPressedDispatcher.onBackPressed()
			return
		}

		// Kick off data fetch
		val vm = presenter
		// The action is published to stateSubject before the fetch is subscribed.
		vm.stateSubject.onNext(action)
		// The fetch goes through the progress transformer bound to pageIndexSubject; success goes
		// to mapper index 0, which pushes the order into selectionSubject, and failure goes to
		// index 1, a retryable error. It is held in the view model's disposables, not the
		// fragment's.
		vm.disposables.add(
			(vm.sdkHelper.getOrder(orderId) as Single<Any>)
				.compose(ErrorHandler.progressTransformer(vm.pageIndexSubject as BehaviorSubject<Any>))
				.subscribeOnUi(OrderDetailMapper(vm, 0), OrderDetailMapper(vm, 1))
		)


		binding.run {
			// Respect safe areas
			ImageRequests.applyBottomInsets(scrollView, 0, 23)
			ImageRequests.applyBottomInsets(resendReceiptBtn, 0, 23)
			// Add extra horizontal padding on tablets so the content stays centred
			requireContext().run {
				if (isTabletWidth()) {
					// Half the spare width is added to each side, e.g. screen 1600 and constrained
					// 1200 give 200 extra on left and right; an odd difference loses one pixel to
					// integer division.
					val inset = (screenBounds.width() - constrainedBounds.width()) / 2
					root.setPadding(root.paddingLeft + inset, root.paddingTop, root.paddingRight + inset, root.paddingBottom)
				}
			}

			// Set up the styles
			uiDecorator.applyCardTint(flLogo, true)
			uiDecorator.applyCardTint(clOrderDetail, true)
			uiDecorator.applyCardTint(clOrderDetailTotal, true)
			uiDecorator.applyTextViewTint(tvOrderDetailMessageTitle)
			uiDecorator.applyTextViewTint(tvOrderDetailDate)
			uiDecorator.applyTextViewTint(tvOrderDetailTableNumber)
			uiDecorator.applyButtonTint(resendReceiptBtn)
			// Stays hidden until combinedState emits true through observer index 9.
			resendReceiptBtn.setVisible(false)

			//Set up Recycler Views
			rvOrderDetailItems.adapter = itemsAdapter.value as ItemsAdapter
			rvOrderDetailTotals.adapter = totalsAdapter.value as ItemsAdapter
			resendReceiptBtn.setOnClickListener(ClickHandler(24, this@OrderDetailFragment))
			// A fresh loader is made each time the view is set up, and onDestroyView dismisses and
			// drops it.
			loadingDialog = loadingManager.createLoader(2131887268)
		}

		// Resend receipt button visibility
		disposables.add(
			vm.combinedState
				.observeAndSubscribeOnUi(OrderDetailObserver(this, 9), OrderDetailObserver(this, 10))
		)

		// Binding for main order state loading
		disposables.add(
			vm.selectionSubject
				.observeAndSubscribeOnUi(OrderDetailObserver(this, 11), OrderDetailObserver(this, 0))
		)
		// Location emissions fill the cover image and title through observer index 1; errors go to
		// index 2 as retryable.
		disposables.add(
			vm.replayedDetach
				.observeAndSubscribeOnUi(OrderDetailObserver(this, 1), OrderDetailObserver(this, 2))
		)

		// Item and total rows
		disposables.add(
			vm.selectionMapped
				.observeAndSubscribeOnUi(OrderDetailObserver(this, 3), OrderDetailObserver(this, 4))
		)
		// Total-row lists go to the totals adapter through observer index 5; errors go to index 7.
		disposables.add(
			vm.pageMapped
				.observeAndSubscribeOnUi(OrderDetailObserver(this, 5), OrderDetailObserver(this, 7))
		)

		// Show or hide the loading dialog
		disposables.add(
			vm.pageIndexFlow
				.map { loading: Any -> loading as Boolean }
				.distinctUntilChanged()
				.subscribeOnNext(OrderDetailObserver(this, 8))
		)
	}

	/**
	 * The throwable's own message is preferred, with a string resource as fallback; the dialog's
	 * click builds a RetryClickListener carrying the retryable flag and this fragment.
	 */
	fun showError(isRetryable: Boolean, throwable: Throwable) {
		showErrorDialog(
			throwable.message ?: resourceManager.getString(2131886800),
			View.OnClickListener { RetryClickListener(isRetryable, this, 1).onClick(null, 0) }
		)
	}

	/** Sends the order's receipt again, then shows that it was sent, or the error. */
	fun resendReceipt() {
		// Tied to the fragment's disposables; a failure here is reported as not retryable, unlike
		// the fetch errors.
		disposables.add(
			presenter.resendReceipt().subscribe({ OrderDetailProvider(this, 2).invoke() }, { showError(false, it) })
		)
	}

	/** The screen's own fields and its view model, from its fragment component. */
	override fun onAttach(context: android.content.Context) {
		super.onAttach(context)
		injectOnce { component ->
			loadingManager = component.activityComponent.dialogHelper.get()
			// The provider's result is cast, so an object of another type throws
			// ClassCastException here, during attach.
			presenter = component.provider52.get() as ResourceViewModel
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dismissed before the reference is dropped so a visible loader does not outlive the view;
		// later observer calls then find null and do nothing.
		loadingDialog?.dismiss()
		loadingDialog = null
	}
}
