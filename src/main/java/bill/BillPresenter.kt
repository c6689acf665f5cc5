package bill

import app.bill.presenter.DelegateAdapter
import app.bill.ui.BillMainPresenter
import app.core2.BasketOperation
import app.gallanix.RecentOrderMapper
import common.ValueHolder
import app.base.BasePresenter
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import app.checkout3.IntPair
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class BillPresenter(
    val billUseCase: BillViewModel,
    val parentPresenter: BillMainPresenter

) : BasePresenter(1) {

    /**
     * The payment method stream of the use case, mapped for the UI.
     */
    val billStream = billUseCase.orderStream
        .map(DelegateAdapter(14, RecentOrderMapper(3)))

    /**
     * Seeded with 1 so that combineLatest in state and optionsAndQuantity can emit as soon as
     * billStream emits, without waiting for a quantity.
     */
    val quantitySubject = BehaviorSubject.createDefault(1)

    /**
     * Seeded with 1 for the same reason: state and optionsAndQuantity need a value here before
     * they emit.
     */
    val optionsSubject = BehaviorSubject.createDefault(1)

    /**
     * Emits a new holder on every refresh request.
     */
    val refreshSubject = BehaviorSubject.createDefault(ValueHolder(null))

    /**
     * The bill stream combined with the quantity, the options and the refresh signal.
     */
    val state = Observable.combineLatest(
        Observable.combineLatest(
            Observable.combineLatest(billStream, quantitySubject, DelegateAdapter(16, BasketOperation(1))),
            optionsSubject,
            DelegateAdapter(17, BasketOperation(2))
        ),
        refreshSubject,
        DelegateAdapter(18, BasketOperation(3))
    )

    val quantity = quantitySubject.map(DelegateAdapter(19, RecentOrderMapper(5)))

    val visible = Observable.just(true)

    val options = optionsSubject.map(DelegateAdapter(21, RecentOrderMapper(4)))

    val optionsAndQuantity =
        Observable.combineLatest(optionsSubject, quantitySubject, DelegateAdapter(22, BasketOperation(4)))

    val refreshAndBill =
        Observable.combineLatest(billStream, refreshSubject, DelegateAdapter(23, BasketOperation(5)))

    /**
     * Only the first payment method emission is handled. onErrorReturn turns a stream error into a
     * value, so the subscriber receives it as a normal emission.
     */
    init {
        // Handles the first emission of the payment method stream, or its error
        val disposable = billUseCase
            .orderStream
            .take(1)
            .map(DelegateAdapter(24, RecentOrderMapper(7)))
            .onErrorReturn(DelegateAdapter(13, RecentOrderMapper(8)))
            .subscribe(DelegateAdapter(15, { covers: Any? -> quantitySubject.onNext(covers as Int) }))
        // Added to disposables so the subscription is tied to the presenter's disposables.
        disposables.add(disposable)
    }

    /**
     * Changes the number of people the bill is split between by [delta], never below one; the
     * shares paid for never exceed it.
     */
    fun changeParts(delta: Int) {
        val parts = maxOf(1, (quantitySubject.value ?: 1) + delta)
        quantitySubject.onNext(parts)
        if ((optionsSubject.value ?: 1) > parts) {
            optionsSubject.onNext(parts)
        }
    }

    /** Changes the number of shares paid for by [delta], between one and the number of parts. */
    fun changeShares(delta: Int) {
        val parts = quantitySubject.value ?: 1
        optionsSubject.onNext(((optionsSubject.value ?: 1) + delta).coerceIn(1, parts))
    }

    /**
     * Makes the chosen shares the bill's way of paying: [IntPair] of the shares paid for and the
     * number of parts.
     */
    fun confirmSplit(): Completable =
        billUseCase.selectPaymentMethod(IntPair(optionsSubject.value ?: 1, quantitySubject.value ?: 1))

    fun refresh() {
        // A new holder is pushed on each call, so state and refreshAndBill re-emit with the latest
        // bill, quantity and options.
        refreshSubject.onNext(ValueHolder(null))
    }

}
