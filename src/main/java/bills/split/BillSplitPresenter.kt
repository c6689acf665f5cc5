/*
 * Holds the bill split sheet's state: the bill balance from the bill's order stream, the amount
 * the user entered, and a validity flag derived from both. confirmPayment checks the latest
 * validity once and, through BillSplitConfirmFunction, makes the entered amount the payment
 * method. On success, invoke closes the sheet and reloads the order on the bill screen.
 */
package bills.split

import app.base.BasePresenter
import app.bill.ui.BillMainContract
import app.checkout3.CheckoutStepFunction
import checkin.CallbackAdapter
import app.core2.BasketOperation
import app.gallanix.RecentOrderMapper
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import com.dorvono.peppersdk.model.order.OrderV4
import io.reactivex.subjects.BehaviorSubject
import rx.ConsumerWrapper

class BillSplitPresenter(
    val billUseCase: BillViewModel,
    val parentPresenter: BillMainContract<*>
) : BasePresenter(1), () -> Unit {

    /**
     * What [confirmPayment] does once the amount is the bill's way of paying (its completion action,
     * CallbackAdapter 15): the sheet closes and the bill screen prices the order for it and shows
     * its checkout.
     */
    override fun invoke() {
        runOnView { sheet: BillSplitCustomFragment -> sheet.dismissAllowingStateLoss() }
        parentPresenter.loadOrder()
    }

    /**
     * A missing totals or balance counts as 0.0. An error becomes a single 0.0, after which the
     * stream completes.
     */
    val billAmounts: Observable<Double> = billUseCase.orderStream.map(
        { order: OrderV4 -> order.totals?.balance ?: 0.0 }
    ).onErrorReturn(
        { _: Throwable -> 0.0 }
    )

    val amountSubject = BehaviorSubject.createDefault(0.0)
    val combinedState = Observable.combineLatest(
        billAmounts,
        amountSubject,
        BiFunction { total: Double, payment: Double -> BasketOperation(6).invoke(total, payment) as Boolean }
    )

    /**
     * single(false) supplies false if combinedState completes without emitting, which makes the
     * confirm function fail with IllegalArgumentException.
     */
    fun confirmPayment() {
        disposables.add(
            combinedState.take(1).single(false).flatMapCompletable(
                BillSplitConfirmFunction(
                    this
                )
            ).subscribe(
                CallbackAdapter(15, this),
                ConsumerWrapper(10, CheckoutStepFunction(23))
            )
        )
    }
}
