/*
 * Handles two kinds of history-screen events through one function object, and the selector i picks
 * the branch. With selector 0 it is the adapter's load-state listener. It tracks a source refresh
 * in the fragment's shared isLoading flag, toggles the two progress bars and shows a dialog for
 * the first load error it finds. Any other selector treats the argument as a tapped history item
 * and dispatches a view-model action chosen by the item's action type.
 */
package app.history

import androidx.paging.CombinedLoadStates

import com.elnono.tenants.tenantname.R
import androidx.paging.LoadState
import app.callbacks.DispatchingFunction
import app.checkout.flow.DispatchFunction
import app.request.Screen
import app.session.ItemData
import app.ui.showDialogWithDefaults
import app.util2.AppUtils
import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.events.ActionType

/**
 * p1 must match the selector, a CombinedLoadStates for 0 and an ItemData otherwise, or the cast
 * throws.
 */
class HistoryCallback(private val fragment: HistoryFragment, val i: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
         when (i) {
             0 -> {
                 val it = p1 as CombinedLoadStates
                 with(fragment) {
                     val source = it.source
                     val isAnyLoading = (source.append is LoadState.Loading || source.prepend is LoadState.Loading || source.refresh is LoadState.Loading)

                     // isLoading follows a refresh of the source until it finishes
                     if (!isLoading) {
                         isLoading = source.refresh is LoadState.Loading
                     } else if (source.refresh !is LoadState.Loading) {
                         // Posted once, when a refresh tracked by isLoading ends, whether that
                         // refresh succeeded or failed.
                         eventBus().post(Screen())

                         isLoading = false
                     }
                     // pbHistoryLoading shows for append or prepend loads outside a tracked
                     // refresh, while pbHistoryNextPageLoading shows during the refresh itself.
                     AppUtils.setVisible(binding().pbHistoryLoading, isAnyLoading && !isLoading)

                     AppUtils.setVisible(binding().pbHistoryNextPageLoading, isLoading)

                     // The first error found in this order wins, so a failed source append hides a
                     // failed refresh; the combined refresh state is not checked.
                     val err = source.append as? LoadState.Error
                         ?: source.prepend as? LoadState.Error
                         ?: source.refresh as? LoadState.Error
                         ?: it.append as? LoadState.Error
                         ?: it.prepend as? LoadState.Error


                     err?.let {
                         timber.log.Timber.e(err.error, "Error on loading actions")
                         // A PepperError's own message is preferred, and the generic text is used
                         // when it has none.
                         if (err.error is PepperError) {
                             showDialogWithDefaults(
                                 (err.error as PepperError).message ?: appContext().getString(
                                     R.string.something_wrong
                                 ) ,
                                 Callback(fragment, 0)
                             )
                         } else {
                             showDialogWithDefaults(
                                 appContext().getString(
                                     R.string.something_wrong
                                 ),
                                 Callback(fragment, 1)
                             )
                         }
                     }
                 }

             }
             else -> {
                 val it = p1 as ItemData
                 with(fragment) {
                     val vm1 = viewModel() as HistoryViewModel
                     val action = it.action
                     when (action.actionType) {
                         // These actions need the numeric order id from metadata: {"order": {"id":
                         // 1234.0}} yields "1234", while a missing or non-Double id dispatches
                         // nothing.
                         ActionType.SIMPLE_CASHBACK,
                         ActionType.SIMPLE_DISCOUNT -> {

                             var orderId: String? = null
                             try {
                                 orderId = ((action.metadata["order"] as? Map<*, *>)?.get("id") as? Double)?.toLong()?.toString()
                             } catch (e: java.lang.Exception) {
                                 e.printStackTrace()
                             }
                             if (!orderId.isNullOrBlank()) {
                                 vm1.dispatch(DispatchingFunction(12, orderId, it))
                             }
                         }
                         else -> {
                             // Every other action type is dispatched with the item alone.
                             vm1.dispatch(DispatchFunction(14, it))
                         }
                     }
                 }

             }
         }
    }

    /** Opens the tapped history [item]; used as the adapter's click handler (selector 1). */
    fun openHistory(item: ItemData) = invoke(item)
}
