/*
 * Turns three checkout actions into work on the fragment's presenter: picking a delivery option,
 * removing a basket item, and clearing the basket. Callers build a handler with a fixed kind, and
 * each call casts its argument to the type that kind expects, so a value of another type throws
 * ClassCastException. The first two branches subscribe Rx chains on the presenter's use case and
 * add them to the presenter's CompositeDisposable, so they are disposed along with its other
 * subscriptions. The clear branch only shows a dialog whose listener calls back into the fragment.
 */
package app.checkout2

import app.dispatch3.DispatchFunction
import basket.BasketErrorLogger
import checkout.CheckoutOrderItem
import com.dorvono.peppersdk.model.order.OrderV4Item
import preorder.CheckoutState
import app.analytics.AnalyticsTracker
import app.menu.filter.DeliveryOption
import app.dialogs.DialogType
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.internal.operators.observable.ObservableSkip
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import kotlin.Unit
import app.util.DialogFactory
import timber.log.Timber
import utils.RxConsumerAdapter

/**
 * Dispatches on kind: 0 selects a delivery option, 1 opens an item's edit, and any other value opens
 * the clear-basket dialog. Every branch returns the shared Unit.
 */
class CheckoutActionHandler(val fragment: PreOrderCheckoutFragment, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p: Any?): Any {
        val result = Unit
        val fragment = this.fragment
        when (this.kind) {
            0 -> {
                val option = p as DeliveryOption
                val presenter = fragment.presenter() as PreOrderCheckoutPresenter
                val useCase = presenter.useCase
                // Skips the first basketUpdates emission and waits for the one after it;
                // singleOrError turns a stream that completes before that second emission into an
                // error, which reaches the Timber logger below.
                val single = ObservableSkip(useCase.basketUpdates, 1L).take(1L).singleOrError()
                val completable: Completable = CompletableFromSingle(single)
                // After that update, waits for the first state equal to CheckoutState.IDLE; RxJava
                // calls RxCallbackAdapter kind 25 as a Predicate here.
                val stateSingle = ObservableFilter(useCase.stateSubject, RxCallbackAdapter({ state: Any -> state == CheckoutState.IDLE }, 25)).take(1L).singleOrError()
                // Kind 26 is used as a Function and maps the IDLE state to an already completed
                // Completable, so the chain completes once both waits are done.
                @Suppress("UNCHECKED_CAST")
                val stateCompletable = completable.andThen(
                    SingleFlatMapCompletable(stateSingle, RxCallbackAdapter({ _: Any -> Completable.complete() }, 26) as Function<Any, CompletableSource>)
                )
                // On completion the presenter action of kind 2 runs; an error from either wait is
                // only logged.
                val disposable = stateCompletable.subscribe(CheckoutPresenterAction(presenter, 2), RxCallbackAdapter({ error: Any -> Timber.e(error as Throwable) }, 27))
                val disposables = presenter.disposables as CompositeDisposable
                disposables.add(disposable)
                // Each use-case event goes to DisposableCallback, which holds the subscription
                // made just above; kind 28 reaches it through RxCallbackAdapter's
                // DisposableCallback branch.
                val eventsDisposable = useCase.events.subscribe(
                    RxCallbackAdapter(DisposableCallback(disposable, 0), 28),
                    RxConsumerAdapter(BasketErrorLogger(23), 19)
                )
                disposables.add(eventsDisposable)
                // The selection is made only after both subscriptions exist, so emissions it
                // triggers reach them.
                useCase.selectDeliveryOption(option, true)
                return result
            }
            1 -> {
                val item = p as CheckoutOrderItem
                val presenter = fragment.presenter() as PreOrderCheckoutPresenter
                val data = item.data
                // Only OrderV4Item data can be edited. Other item data is ignored and the call
                // still returns normally.
                if (data is OrderV4Item) {
                    // On success the removal's result goes through RxCallbackAdapter kind 21 to
                    // DispatchFunction case 1, together with the presenter and the original item;
                    // errors are dropped by the empty consumer.
                    val maybe = presenter.useCase.removeItem(data)
                    val disposable = maybe.subscribe(RxCallbackAdapter(DispatchFunction(1, presenter, item), 21), Functions.emptyConsumer())
                    (presenter.disposables as CompositeDisposable).add(disposable)
                }
                return result
            }
            else -> {
                val dialog = DialogFactory.newInstance(DialogType.DIALOG_CLEAR_BASKET, null, null, null)
                // Dialog events reach the fragment through CallbackAdapter kind 3.
                dialog.listener = CallbackAdapter(fragment, 3)
                val childFragmentManager = fragment.childFragmentManager
                // show commits a fragment transaction, which throws IllegalStateException once the
                // fragment manager has saved its state; that case is swallowed, so the analytics
                // event below is still logged.
                try {
                    dialog.show(childFragmentManager, "dialog")
                } catch (ignored: IllegalStateException) { }
                AnalyticsTracker.logEvent("Checkout_Clear_Items_Tapped")
                return result
            }
        }
    }
}
