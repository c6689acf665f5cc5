/*
 * Extends the pre-order presenter with the streams that the categories screen subscribes to. These
 * are a category list subject, a filters-open flag, a mapped menu stream, and the use case's gift
 * card and cart total streams as they stand. observeStreams is called by the fragment in onCreate.
 * It pairs the latest category groups with the latest menu products on the computation scheduler
 * and passes each pair to PresenterStreamHandler mode 2. That subscription is held in the
 * presenter's disposables.
 */
package features.preorder.menu

import app.backpress.BackPressPresenter
import app.analytics.ResourceManager
import app.functions.UiCallbackFunction
import app.passwordreset.RxCallbackAdapter
import app.preorder.PreOrderPresenter
import app.base.BasePresenter
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketErrorHandler
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import io.reactivex.functions.BiFunction
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class PreOrderMenuCategoriesPresenter(
    resourceManager: ResourceManager,
    addToBasketErrorHandler: AddToBasketErrorHandler,
    addToBasketUseCase: AddToBasketUseCase,
    preOrderUseCase: PreOrderUseCase,
    parentPresenter: BasePresenter
): PreOrderPresenter(
    resourceManager,
    addToBasketErrorHandler,
    addToBasketUseCase,
    preOrderUseCase,
    parentPresenter
) {

    /**
     * Kept as public fields so the fragment and its handlers can reach the use case and the parent
     * presenter, which the base constructor receives.
     */
    val preOrderUseCase3 = preOrderUseCase

    val parentPresenter3 = parentPresenter

    /**
     * Starts as an empty list, so any combination that includes it emits without waiting for the
     * first category load.
     */
    val categoriesSubject = BehaviorSubject.createDefault<List<Any>>(emptyList())

    /**
     * Each menu value is turned into a list by HomeActionHandler(21) before the fragment maps and
     * combines it.
     */
    val itemsObservable = preOrderUseCase3.menuV4Subject.map { menu -> app.home3.HomeActionHandler(21).invoke(menu) as List<*> }

    val loadingSubject = preOrderUseCase3.giftCardsSubject
    /**
     * Starts false and replays its value; the fragment uses it for the progress bar and the
     * placeholder.
     */
    val filtersOpenSubject = BehaviorSubject.createDefault(false)
    val categoryItems = preOrderUseCase3.cartTotals


    override fun observeStreams() {
        super.observeStreams()
        // Emits only after both sources have produced a value, and then again whenever either
        // source changes, always pairing the latest groups with the latest products.
        val disposable = Observable.combineLatest(
            preOrderUseCase3.categories.map(UiCallbackFunction(25)),
            preOrderUseCase3.menuProducts.map(UiCallbackFunction(27)),
            BiFunction<Any, Any, Pair<Any, Any>> { groups, available -> Pair(groups, available) }
        ).doOnSubscribe(PresenterStreamHandler(this, 0))
            .doOnNext(PresenterStreamHandler(this, 1))
            .doFinally(RxCallbackAdapter(15, this))
            .subscribeOn(Schedulers.computation())
            .subscribe(
                PresenterStreamHandler(this, 2),
                UiCallbackFunction(26)
            )
        // Added to the presenter's disposables so the combination ends when the presenter disposes
        // them.
        disposables.add(disposable)
    }

    /**
     * Where the screen's "View order" bar (ClickHandler 1) leads on to: the journey's basket, which
     * the parent presenter opens as the menu list's and the search's bars do.
     */
    val screen: BackPressPresenter
        get() = object : BackPressPresenter {
            // A new object is built on each read of screen, and every one forwards to the parent's
            // checkout; the cast fails if the parent is of another type.
            override fun onBackPressed() {
                (parentPresenter3 as app.preorder.handlers.PreOrderPresenter).proceedToCheckout()
            }
        }
}
