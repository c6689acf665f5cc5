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

class BillPresenter(
    val billUseCase: BillViewModel,
    storageHelper: UserPrefsStore,
    val parentPresenter: BasePresenter,
    val resultMapper: OrderSummaryBuilder,
) : BasePresenter(1) {

    /**
     * Read once at construction, so later changes to the stored user ID are not seen.
     */
    val token: String = storageHelper.userId.orEmpty()
    val dataSubject = BehaviorSubject.create<Any?>()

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
}
