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
