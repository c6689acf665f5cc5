/*
 * Acts as one single-argument function whose behaviour is fixed by the action number, so one class
 * can serve either as an error side effect or as an item-submitting step in an Rx chain;
 * CallbackAdapter type 14 calls it.
 */
package app.menu

import checkin.RxCallbackAdapter
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import app.error.handling.ErrorHandler
import app.giftcards.GiftCardSuggestionsManager
import app.util.extensions.nullIfBlank

// Type 0 drops the gift card suggestion after a zero-balance error; any other type adds the request's items to the order.
class AddItemsToOrderAction(private val useCase: PreOrderUseCase, private val orderId: String, private val action: Int) :
    Function1<Any, Any> {

    override fun invoke(it: Any): Any = when (action) {
        0 -> {
            // Any other error passes through untouched; only the zero-balance case touches the
            // suggestions manager.
            if (it is PreOrderUseCase.JourneyError.GiftCardZeroBalanceError) {
                (useCase.giftCardSuggestionsManager.get() as GiftCardSuggestionsManager).removeEntry(orderId)
            }
            Unit
        }
        else  -> {
            // Throws ClassCastException unless the input is an OrderHolder, and a blank note is
            // sent as null.
            val requestData = it as OrderHolder
            useCase.sdkHelper.addItemsToOrder(orderId, requestData.items, requestData.note.nullIfBlank(), requestData.nonce)
                .compose(ErrorHandler.dialogTransformer(null))
                .compose(RxCallbackAdapter(10, "ADD_ITEMS_TO_ORDER"))
        }
    }
}
