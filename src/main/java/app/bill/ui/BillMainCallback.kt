/*
 * Holds one bill screen callback per kind. Each is called with a single argument and returns
 * either a Single for an Rx chain or Unit. Kinds 0 to 3 form the presenter's add-items chain. Kind
 * 0 builds a confirmation Single, kind 1 stores the answer, kind 2 combines location, order id and
 * table, and kind 3 dispatches the result. The remaining kinds hand errors to the presenter's
 * handleError with a message resource, dispatch an action, or show a message on the view.
 */
package app.bill.ui

import googlepay.BillMainActions
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.elnono.tenants.tenantname.features.bill.model.BillUseCase.JourneyError
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.OrderV4
import bill.filters.FilterCombiners
import flow.ActivityCallable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableMap
import app.ui.lambdas.SwitchLambda
import app.util2.AppUtils
import common.ValueHolder

/** Presenter callbacks of the bill screen; [kind] selects which one runs. */
class BillMainCallback(val presenter: BillMainPresenter, val kind: Int) : Function1<Any?, Any> {

    override fun invoke(o: Any?): Any {
        return when (kind) {
            0 -> {
                val location = o as Location
                val view = presenter.view
                val single: Single<*>
                if (view != null) {
                    val title: String = location.title
                    val activity = view as BillMainActivity
                    // The callable uses the activity, so it subscribes on the Android main thread.
                    single = Single.create(ActivityCallable(7, activity, title)).subscribeOn(AndroidSchedulers.mainThread())
                } else {
                    // With no view attached, the answer counts as not confirmed. That false then
                    // flows through kind 1 and makes kind 2 fail.
                    single = Single.just(false)
                }
                single
            }
            1 -> {
                // The answer is saved so that later addItems calls skip the prompt and start from
                // Single.just(true).
                presenter.ageConfirmed = o as Boolean
                Unit
            }
            2 -> {
                val confirmed = o as Boolean
                val single: Single<*>
                if (confirmed) {
                    val billUseCase = presenter.billUseCase
                    val locations = billUseCase.locationStream
                    val toOrderId = BillMainActions(18)
                    val orderIdMapper = ActionAdapter(6, toOrderId)
                    val orders = billUseCase.orderStream
                    val orderIds = ObservableMap(orders, orderIdMapper)
                    // the order's table (its delivery location), to add the items at
                    val scenarios = orders.map { ValueHolder(it.deliveryLocation) }
                    val combiner = FilterCombiners(12)
                    // combineLatest emits only once all three streams have emitted. take(1) keeps
                    // that first value. singleOrError fails with NoSuchElementException if a
                    // source completes before that first combination.
                    single = Observable.combineLatest(locations, orderIds, scenarios, ActionAdapter(7, combiner)).take(1L).singleOrError()
                } else {
                    // This error reaches the error consumer that addItems subscribes.
                    single = Single.error<Any>(IllegalStateException("User should confirm their age"))
                }
                single
            }
            3 -> {
                val triple = o as Triple<*, *, *>
                val first = triple.first as String?
                val second = triple.second as String
                val third = triple.third as ValueHolder<*>
                // The table text from the order's delivery location goes through
                // AppUtils.nullIfBlank before it is dispatched with the two strings.
                val code = AppUtils.nullIfBlank(third.value as String?)
                presenter.dispatch(SwitchLambda(first, second, code, 12))
                Unit
            }
            4 -> {
                val th = o as Throwable
                // Kinds 4, 5 and 6 report through the same message resource. Kinds 8 and 9 use a
                // different one.
                presenter.handleError(2131886800, th)
                Unit
            }
            5 -> {
                val e = o as JourneyError
                presenter.handleError(2131886800, e)
                Unit
            }
            6 -> {
                val th = o as Throwable
                presenter.handleError(2131886800, th)
                Unit
            }
            7 -> {
                o as OrderV4
                // The loaded order is only type-checked. The dispatched action does not receive
                // it.
                presenter.dispatch(BillMainActions(17))
                Unit
            }
            8 -> {
                val th = o as Throwable
                presenter.handleError(2131886824, th)
                Unit
            }
            9 -> {
                val th = o as Throwable
                presenter.handleError(2131886824, th)
                Unit
            }
            else -> {
                // This branch serves kind 10 and any other kind. handleError dispatches kind 10
                // for any throwable that is not a RestError or one of the listed JourneyErrors.
                val view = o as BillMainView
                val message = presenter.resourceManager.getString(2131886786)
                (view as BillMainActivity).showMessage(message)
                Unit
            }
        }
    }
}
