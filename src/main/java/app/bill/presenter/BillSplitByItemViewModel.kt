package app.bill.presenter

import app.base.BasePresenter
import app.checkout3.SplittableOrderItem
import app.dispatch3.DispatchFunction
import app.checkout.UserPrefsStore
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject

/**
 * Presenter of the "split by item" screen. The bill's items are offered one row per unit; the
 * user selects units (their item ids go into [dataSubject]) and pays for the selection.
 *
 * @property repository the bill being paid.
 * @property token id of the signed-in user, who owns the units claimed under it.
 */
class BillSplitByItemViewModel(
    val repository: BillViewModel,
    session: UserPrefsStore,
) : BasePresenter(), SplitBillPresenter {

    /** Picks the bill's items that can be split: those not voided. */
    override val orderItemHelper = OrderItemHelper()

    val token: String? = session.getUserId()

    /** Ids of the selected units' items; a unit contributes all its related ids. */
    val dataSubject: BehaviorSubject<List<String>> = BehaviorSubject.createDefault(emptyList())

    /** Claim requests in flight. */
    val counter: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /** The bill's units, rebuilt on every order update. */
    val itemsStream: BehaviorSubject<List<SplittableOrderItem>> = BehaviorSubject.create()

    /** Total price of the selected units that are still unpaid. */
    val claimedStream: Observable<Double> = Observable.combineLatest(itemsStream, dataSubject) { items, selected ->
        val remaining = selected.toMutableList()
        items.filter { !it.paid && remaining.containsAll(it.relatedIds) }
            .sumOf { item ->
                item.relatedIds.forEach { remaining.remove(it) }
                item.price
            }
    }

    /** Whether anything is selected, which enables paying. */
    val unclaimedStream: Observable<Boolean> = dataSubject.map { it.isNotEmpty() }

    /** True while a claim request is running. */
    val couponStream: Observable<Boolean> = counter.map { it > 0 }

    init {
        val toItems = DispatchFunction(24, this, session)
        disposables += repository.orderStream
            .map { order ->
                @Suppress("UNCHECKED_CAST")
                toItems(order) as List<SplittableOrderItem>
            }
            .subscribe({ itemsStream.onNext(it) }, { itemsStream.onNext(emptyList()) })
        // The user's own unpaid claims on the bill become the selection (kinds 2 and 4); each
        // selection the user makes after that is claimed on the order (kind 1).
        disposables += itemsStream.map { ClaimRequestLambda(this, 2).invoke(it)!! }
            .subscribe { ClaimRequestLambda(this, 4).invoke(it) }
        disposables += dataSubject.skip(1).distinctUntilChanged()
            .subscribe { ClaimRequestLambda(this, 1).invoke(it) }
    }
}
