/*
 * Hosts the split-by-item bill screen, where the user picks order items to pay for. Lazy fields
 * build the title, analytics name and two list adapters on first read. initViews styles the
 * binding and wires three reactive pipelines from the BillSplitByItemViewModel: items are split
 * into two sorted lists for the adapters, the claimed and unclaimed streams drive the confirm
 * button, and items plus coupon loading state drive the claim button. Clicks are handled by
 * ClaimClickListener and stream results by BillSplitLambda, each selected by a case index.
 * Pull-to-refresh reloads the order, and the navigation listener is registered only between
 * onResume and onPause.
 */
package app.bill.presenter

import splitorder.SplittableOrderAdapter
import app.analytics.AnalyticsTracker
import app.checkout3.CheckoutStepFunction
import app.ui.BaseFragment
import app.checkout3.SplittableOrderItem
import io.reactivex.functions.BiFunction
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.functions.Function3
import app.error.handling.ImageRequests.applyBottomInsets
import app.layout.lazyNoSync
import app.ui.FragmentRefreshable
import app.ui.ScreenHost
import app.util2.subscribeObservable
import com.elnono.tenants.tenantname.databinding.FragmentBillSplitByItemBinding
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class BillSplitByItemFragment:

    BaseFragment<Any, BillSplitByItemViewModel, FragmentBillSplitByItemBinding>()
    , ScreenHost
    , FragmentRefreshable
{

    // The value is computed on the first read of title by BillSplitInitializer case 0, and the
    // cast in title requires that case to yield a String.
    val titleLazy: Lazy<Any?> = lazyNoSync(BillSplitInitializer(this, 0))

    override val title:String get() = titleLazy.value as String

    // This is a fixed tag for the screen, independent of the title.
    override val screenTag:String = "BillSplitByItemFragment"

    val analyticsNameLazy: Lazy<Any?> = lazyNoSync(BillSplitInitializer(this, 1))

    val analyticsName:String get() = analyticsNameLazy.value as String

    override val presenterHost:ScreenHost = this

    // Each adapter is created once and kept, so setItems in BillSplitLambda case 3 updates the
    // same instances the recyclers were given in initViews.
    val claimedAdapterLazy: Lazy<Any?> = lazyNoSync(BillSplitInitializer(this, 2))

    val claimedAdapter: SplittableOrderAdapter get() = claimedAdapterLazy.value as SplittableOrderAdapter

    val unclaimedAdapterLazy: Lazy<Any?> = lazyNoSync(BillSplitInitializer(this, 3))

    val unclaimedAdapter: SplittableOrderAdapter get() = unclaimedAdapterLazy.value as SplittableOrderAdapter

    // The shared inflater instance is cast to a Kotlin function type; this works because the
    // instance implements Function3 over its three arguments.
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBillSplitByItemBinding get() = BillSplitByItemBindingInflater.INSTANCE as (LayoutInflater, ViewGroup?, Boolean) -> FragmentBillSplitByItemBinding

    /** Takes the screen's fields from the bill activity's fragment component, and a presenter on the activity's bill, once. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        injectOnce { presenter = BillPresenter(it.activityComponent.billViewModel.get(), it.appComponent.storageHelper.get(), it.activityComponent.billUiHelper.get(), it.appComponent.createOrderSummaryBuilder()) }
    }

    override fun initViews(){
        binding.run {
            uiDecorator.applyGroupBackground(root)
            applyBottomInsets(scrollView, 0, 23)
            applyBottomInsets(layout, 0, 23)
            uiDecorator.applyCardTint(claimedCard, true)
            uiDecorator.applyCardTint(unclaimedCard, true)
            uiDecorator.applyTextViewTint(hintText)

            uiDecorator.applyPrimaryButtonTint(confirmButton)
            uiDecorator.applyButtonTint(claimButton)
            // Confirm starts disabled, and only the totals pipeline (BillSplitLambda's last case)
            // enables it again.
            confirmButton.isEnabled = false

            claimedRecycler.adapter = claimedAdapter
            unclaimedRecycler.adapter = unclaimedAdapter

            // Case 1 submits the current selection as a claim, and case 0 toggles between
            // selecting everything and selecting nothing.
            confirmButton.setOnClickListener(ClaimClickListener(this@BillSplitByItemFragment, 1))
            claimButton.setOnClickListener(ClaimClickListener(this@BillSplitByItemFragment, 0))
        }

        val presenter = presenter as BillSplitByItemViewModel
        val computation = Schedulers.computation()

        // Splitting and sorting run on the computation scheduler; the resulting pair then goes to
        // case 3, which fills the adapters.
        disposables.add(presenter.itemsStream.observeOn(computation)
            .map { items: List<SplittableOrderItem> -> BillSplitLambda(this, 2).invoke(items) as Pair<*, *> }
            .subscribeObservable { BillSplitLambda(this, 3).invoke(it) })

        // combineLatest emits only after both streams have emitted, then again on every change to
        // either one. The lambda types mean claimedStream must supply a Double amount and
        // unclaimedStream a Boolean flag.
        val totals = Observable.combineLatest(presenter.claimedStream, presenter.unclaimedStream,
            BiFunction { amount: Double, enabled: Boolean -> Pair(amount, enabled) })
        disposables.add(totals.subscribeObservable { BillSplitLambda(this, 4).invoke(it) })

        val itemStates = presenter.itemsStream.map { items -> CheckoutStepFunction(19).invoke(items) as List<SplittableOrderItem> }
        // distinctUntilChanged keeps repeated identical loading flags from re-running the button
        // update, and subscribeOn starts the upstream work on the computation scheduler.
        disposables.add(Observable.combineLatest(itemStates, presenter.couponStream.distinctUntilChanged(),
                BiFunction { items: List<SplittableOrderItem>, loading: Boolean -> Pair(items, loading) })
            .subscribeOn(computation)
            .subscribeObservable { BillSplitLambda(this, 1).invoke(it) })
    }

    // The pull-to-refresh event is logged first, and the returned Completable is the repository's
    // order reload called with false.
    override fun onRefresh():Completable{
        val presenter = presenter as BillSplitByItemViewModel
        AnalyticsTracker.logEvent("Order_Item_Split_PTR")
        return presenter.repository.loadOrder(false)
    }

    override fun onPause(){
        super.onPause()
        // Removing the listener here pairs with adding it in onResume, so the screen receives
        // navigation callbacks only while resumed.
        navigationCallback.removeListener(this)
    }

    override fun onResume(){
        super.onResume()
        navigationCallback.addListener(this)
    }

}
