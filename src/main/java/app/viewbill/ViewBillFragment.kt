/*
 * Runs the view-bill screen: its binding comes from ViewBillInflater, configureViews styles and
 * wires the views, and presenter streams drive what they show. Each stream is subscribed with a
 * BillStateHandler whose number picks its branch, the loading and isMpo flags are first combined
 * into a pair, and every subscription is kept in disposables. The four adapters live in lazy
 * fields shared by the recyclers and the handlers. Pull-to-refresh logs an event and returns the
 * presenter's order reload, and the screen listens for navigation only while resumed.
 */
package app.viewbill

import adapters.ViewBillAdapter
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elnono.tenants.tenantname.R
import databinding.ViewBillBinding
import app.util2.AppUtils
import handlers.LifecycleHandler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import app.payment.dialogs.LifecycleDispatcher
import app.core2.BasketOperation
import app.ui.FragmentRefreshable
import app.ui.ScreenHost
import app.error.handling.ImageRequests
import viewbill.ViewBillPresenter as AwardsViewModel
import app.theme.ThemeTinter
import app.analytics.ResourceManager
import app.analytics.TenantConfig

class ViewBillFragment : PresenterFragment<Any, AwardsViewModel, ViewBillBinding>(), ScreenHost, FragmentRefreshable {
  override val screenTag: String = "ViewBillFragment"

  val self: ViewBillFragment = this

  override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ViewBillBinding = ViewBillInflater

  /**
   * Resolved on first read, not when the fragment is constructed.
   */
  override val screenTitle: String by lazy { getResourceManager().getString(R.string.title_view_bill) }

  override val presenterOwner: ScreenHost
    get() = self

  /**
   * Each lazy creates its adapter once; configureViews sets it on a recycler, and the matching
   * BillStateHandler branch submits lists to that same instance.
   */
  val tipsLazy = lazy { ViewBillAdapter() }
  val paymentsLazy = lazy { ViewBillAdapter() }
  val discountsLazy = lazy { ViewBillAdapter() }
  val summaryLazy = lazy { ViewBillAdapter() }

  override fun configureViews() {
    val binding = getBinding()
    val contentBottomPadding = 23
    ImageRequests.applyBottomInsets(binding.contentContainer, 0, contentBottomPadding)
    val buttonBarBottomPadding = 23
    ImageRequests.applyBottomInsets(binding.buttonRow, 0, buttonBarBottomPadding)
    // On tablet-width screens the two buttons sit in one horizontal row, each with weight 1, so
    // they split its width evenly.
    if (ImageRequests.isTabletWidth(requireContext())) {
      binding.buttonRow.orientation = LinearLayout.HORIZONTAL
      val secondaryParams = binding.secondaryButton.layoutParams as LinearLayout.LayoutParams
      secondaryParams.weight = 1f
      binding.secondaryButton.layoutParams = secondaryParams
      val payParams = binding.payButton.layoutParams as LinearLayout.LayoutParams
      payParams.weight = 1f
      binding.payButton.layoutParams = payParams
    }
    getUiDecorator().applyCardTint(binding.tipsContainer, true)
    getUiDecorator().applyCardTint(binding.paymentsContainer, true)
    getUiDecorator().applyCardTint(binding.discountsContainer, true)
    getUiDecorator().applyCardTint(binding.summaryContainer, true)
    getUiDecorator().applySecondaryTextTint(binding.totalLabel)
    getUiDecorator().applySecondaryTextTint(binding.taxLabel)
    getUiDecorator().applySecondaryTextTint(binding.serviceLabel)
    getUiDecorator().applyTextViewTint(binding.statusText)
    getUiDecorator().applyButtonTint(binding.payButton)
    getUiDecorator().applyButtonTint(binding.secondaryButton)
    getUiDecorator().applyCardStyle(binding.paymentsControlCard)
    getUiDecorator().applyTextViewTint(binding.tipsTitle)
    getUiDecorator().applyTextViewTint(binding.tipsHint)
    getUiDecorator().applyFabTint(binding.fab)
    binding.icon.imageTintList = AppUtils.colorStateListOf(getUiDecorator().getPalette().accent)
    binding.tipsRecycler.adapter = tipsLazy.value
    binding.paymentsRecycler.adapter = paymentsLazy.value
    binding.discountsRecycler.adapter = discountsLazy.value
    binding.summaryRecycler.adapter = summaryLazy.value
    val vm = getPresenter()
    // The number selects the branch in BillStateHandler.invoke: 4 toggles tipsContainer and fills
    // the tips adapter, and 5, 6 and 0 do the same for payments, discounts and summary.
    disposables.add(AppUtils.subscribeObservable(vm.tipsFlow, BillStateHandler(this, 4)))
    disposables.add(AppUtils.subscribeObservable(vm.paymentsFlow, BillStateHandler(this, 5)))
    disposables.add(AppUtils.subscribeObservable(vm.discountsFlow, BillStateHandler(this, 6)))
    disposables.add(AppUtils.subscribeObservable(vm.summaryFlow, BillStateHandler(this, 0)))
    disposables.add(AppUtils.subscribeObservable(vm.amountFlow, BillStateHandler(this, 1)))
    // combineLatest emits only once both flags have emitted, and then on each change of either, so
    // the placeholders keep their layout visibility until both values are known.
    disposables.add(AppUtils.subscribeObservable(Observable.combineLatest(vm.isLoadingFlow, vm.isMpoFlow, BiFunction { loading: Boolean, mpo: Boolean -> Pair(loading, mpo) }), BillStateHandler(this, 2)))
    disposables.add(AppUtils.subscribeObservable(vm.statusFlow, BillStateHandler(this, 3)))
    binding.payButton.setOnClickListener(ViewBillClickListener(this, 0))
    binding.secondaryButton.setOnClickListener(ViewBillClickListener(this, 1))
    binding.fab.setOnClickListener(ViewBillClickListener(this, 2))
  }

  override fun onRefresh(): Completable {
    val vm = getPresenter()
    AnalyticsTracker.logEvent("Order_Summary_PTR")
    // The returned Completable lets the caller know when the reload completes or fails.
    return vm.orderRepository.loadOrder(false)
  }

  /** Takes the screen's fields and its presenter from the bill activity's fragment component, once. */
  override fun onAttach(context: android.content.Context) {
    super.onAttach(context)
    injectOnce { presenter = it.provider18.get() as AwardsViewModel }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    getPresenter()
    lifecycle.addObserver(LifecycleDispatcher(11, LifecycleHandler(1, this)))
  }

  override fun onPause() {
    super.onPause()
    // Removing here pairs with adding in onResume, so the listener is registered only while the
    // screen is resumed and is not added twice across pause and resume cycles.
    navigationCallback.removeListener(this)
  }

  override fun onResume() {
    super.onResume()
    navigationCallback.addListener(this)
  }
}

// The bill screens read the base fragment's members through getters.
internal fun ViewBillFragment.getBinding(): ViewBillBinding = binding

internal fun ViewBillFragment.getUiDecorator(): ThemeTinter = uiDecorator

internal fun ViewBillFragment.getPresenter(): AwardsViewModel = presenter

internal fun ViewBillFragment.getResourceManager(): ResourceManager = resourceManager

internal fun ViewBillFragment.getConfigDataManager(): TenantConfig = configDataManager
