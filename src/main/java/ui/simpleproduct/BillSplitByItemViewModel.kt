package ui.simpleproduct

import actions.ViewAction
import app.base.BasePresenter
import app.menu.filter.OrderHelper
import app.menu.modifiers.EditReferenceData
import app.session.Product
import basket.BasketRepository
import com.dorvono.peppersdk.model.order.OrderV4Item
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * State of the simple product sheet: the product shown, the chosen quantity and, when an item of
 * the basket is being edited, that item. [removable] is true while editing, when a quantity of 0
 * removes the item.
 */
class BillSplitByItemViewModel(val basketUseCase: BasketRepository) : BasePresenter() {

    val selectedProduct = MutableStateFlow<Product?>(null)

    val quantity = MutableStateFlow(1)

    val editReference = MutableStateFlow<EditReferenceData?>(null)

    /** Set when the sheet was opened from a recommendation. */
    var fromRecommendation: Boolean = false

    /** Items built for this sheet so far, newest last. */
    val orderItems: MutableList<OrderV4Item> = ArrayList()

    val removable = editReference.map { it != null }

    /** Whether the product can currently be ordered at the location. */
    val inStock = MutableStateFlow(true)

    /** Whether ordering is open, so the quantity and buttons are usable. */
    val enabledFlag = MutableStateFlow(true)

    /** Whether the chosen options satisfy the product's modifier rules. */
    val optionsValid = MutableStateFlow(true)

    val itemBuilder = ItemBuilder()

    val orderEvents = OrderEvents()

    private val actionSubject = PublishSubject.create<ViewAction>()

    /** Actions for the attached sheet, such as closing it. */
    val actions: Observable<ViewAction> = actionSubject.hide()

    fun sendAction(action: ViewAction) {
        actionSubject.onNext(action)
    }

    private val proceedSubject = PublishSubject.create<Boolean>()

    /**
     * Emits when an add was made with "order now", so the hosting screen goes on to the order;
     * the value tells whether the basket already held an order that could go to checkout before.
     */
    val proceedRequests: Observable<Boolean> = proceedSubject.hide()

    private val errorSubject = PublishSubject.create<Throwable>()

    /** Failures of adding the selection to the basket, for the sheet to show. */
    val errors: Observable<Throwable> = errorSubject.hide()

    /**
     * The selection went into the basket: listeners are told, the sheet closes and, with
     * [proceed], the hosting screen goes on to the order ([wasReady]: see [proceedRequests]).
     */
    fun onAddedToBasket(proceed: Boolean, wasReady: Boolean) {
        orderEvents.notifyUpdated()
        sendAction(ViewAction(18))
        if (proceed) {
            proceedSubject.onNext(wasReady)
        }
    }

    /** Adding the selection failed: logged, and handed to the sheet through [errors]. */
    fun onAddToBasketFailed(error: Throwable) {
        Timber.e(error, "Failed to add the product to the basket")
        errorSubject.onNext(error)
    }

    /** Builds basket items from the selected product. */
    class ItemBuilder {
        /**
         * The item for [quantity] units of [product]; [base] is the product it was chosen from,
         * the product itself when nothing was customised. Fails when the product can't be ordered.
         */
        fun build(product: Product, base: Product, quantity: Int): Single<OrderV4Item> = Single.fromCallable {
            OrderHelper.toOrderItem(product, quantity)
                ?: throw IllegalStateException("Product ${base.name} can't be ordered")
        }
    }

    /** Tells listeners that the basket changed through this sheet. */
    class OrderEvents {
        private val subject = PublishSubject.create<Unit>()

        val updates: Observable<Unit> = subject.hide()

        fun notifyUpdated() {
            subject.onNext(Unit)
        }
    }
}
