package app.bill.presenter

import app.base.BasePresenter
import app.checkout.UserPrefsStore
import app.checkout.bill.OrderSummaryBuilder
import app.checkout3.CheckoutStepFunction
import app.checkout3.DelegatingCallback
import app.dispatch3.DispatchFunction
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiPredicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.checkout3.SplittableOrderItem
import io.reactivex.rxkotlin.plusAssign

class BillPresenter(
    val billUseCase: BillViewModel,
    storageHelper: UserPrefsStore,
    val parentPresenter: BasePresenter,
    val resultMapper: OrderSummaryBuilder,
) : BasePresenter(1), SplitBillPresenter {

    /**
     * Read once at construction, so later changes to the stored user ID are not seen.
     */
    val token: String = storageHelper.userId.orEmpty()
    val dataSubject = BehaviorSubject.create<List<String>>()

    /**
     * Built at construction but cold. The orderStream subscription and this mapping run on
     * Schedulers.computation().
     */
    val billObservable = billUseCase.orderStream
        .map(
            DelegatingCallback(
            25,
            DispatchFunction(24, this, storageHelper)
        ))
        .subscribeOn(Schedulers.computation())

    /**
     * Seeded with 0, so each subscriber gets a value at once.
     */
    val countSubject = BehaviorSubject.createDefault(0)

    val countObservable = countSubject
        .map(DelegatingCallback(26, CheckoutStepFunction(20)))

    val filteredObservable: Observable<*>

    val visibilityObservable: Observable<*>

    init {
        // Shared by filteredObservable, visibilityObservable and the subscription below. Each
        // subscriber runs this map chain separately.
        val mappedObservable = billObservable
            .map(DelegatingCallback(27, BillPresenterLambda(this, 2)))
        filteredObservable = mappedObservable
            .map(DelegatingCallback(28, CheckoutStepFunction(21)))
            .subscribeOn(Schedulers.computation())
        visibilityObservable = mappedObservable
            .map(DelegateAdapter(0, CheckoutStepFunction(22)))

        // Kept in disposables so it can be disposed with the presenter's other subscriptions.
        mappedObservable
            .subscribeOn(Schedulers.computation())
            .subscribe(DelegateAdapter(2, BillPresenterLambda(this, 4)))
            .run { disposables.add(this) }

        // skip(1) drops the first value pushed into dataSubject. distinctUntilChanged then uses
        // the g_2 comparison to drop consecutive repeats.
        dataSubject
            .skip(1)
            .distinctUntilChanged(DelegateAdapter(3, { a: Any?, b: Any? -> a == b }) as BiPredicate<Any?, Any?>)
            .subscribe(
                DelegatingCallback(
                24,
                BillPresenterLambda(this, 1)
            ))
            .run { disposables.add(this) }
    }

    // The split-by-item screen's view of the presenter: the bill's units, the selection's total
    // and whether anything is selected or being claimed.

    /** Picks the bill's items that can be split: those not voided. */
    override val orderItemHelper: OrderItemHelper
        get() = OrderItemHelper()

    /** The bill being split, under the name the screen reads it by. */
    val repository: BillViewModel
        get() = billUseCase

    /** Claim requests in flight ([countSubject]). */
    val counter: BehaviorSubject<Int>
        get() = countSubject

    /** The bill's units, one a row, rebuilt on every order update. */
    val itemsStream: BehaviorSubject<List<SplittableOrderItem>> = BehaviorSubject.create()

    /** Total price of the selected units that are still unpaid. */
    val claimedStream: Observable<Double> = Observable.combineLatest(itemsStream, dataSubject) { items, selected ->
        val remaining = selected.toMutableList()
        // a unit counts while its ids are left in the selection, which it then takes out: a line's
        // id selected once pays for one of its units
        items.filter { !it.paid }
            .sumOf { item ->
                if (remaining.containsAll(item.relatedIds)) {
                    item.relatedIds.forEach { remaining.remove(it) }
                    item.price
                } else 0.0
            }
    }

    /** Whether anything is selected, which enables paying. */
    val unclaimedStream: Observable<Boolean> = dataSubject.map { it.isNotEmpty() }

    /** True while a claim request is running ([countObservable]). */
    val couponStream: Observable<Boolean> = countObservable.map { it as Boolean }

    init {
        @Suppress("UNCHECKED_CAST")
        disposables += billObservable.subscribe({ itemsStream.onNext(it as List<SplittableOrderItem>) }, { itemsStream.onNext(emptyList()) })
    }
}
