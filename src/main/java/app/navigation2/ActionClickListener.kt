/*
 * Handles the active order screen's button clicks, choosing the behaviour by the action code. Code
 * 0 goes back through the activity's back dispatcher. Any other code reads the view model's
 * current order, subscribes for the first featured location, and passes the result to a tagged
 * capture callback, with a separate tagged handler for errors.
 */
package app.navigation2

import checkin.CaptureFunction
import com.dorvono.peppersdk.model.order.OrderV4
import talnonia.FunctionDispatcher
import talnonia.TaggedFunctionAdapter

class ActionClickListener(
    private val fragment: ActiveOrderFragment,
    private val action: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (action) {
            // 0: navigate back
            0 -> {
                // The isAdded check skips the back press once the fragment is detached, and
                // activity may still be null, so the call chain is null-safe.
                if (fragment.isAdded) fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            else -> {
                val viewModel = fragment.viewModel
                val order: OrderV4? = viewModel.stateSubject.value
                // With no current order nothing is subscribed, so a click before the first order
                // arrives does nothing.
                if (order != null) {
                    val disposable = viewModel.featuredLocation.firstOrError().subscribe(
                        TaggedFunctionAdapter(7, CaptureFunction(9, viewModel, order)),
                        TaggedFunctionAdapter(8, FunctionDispatcher<Any, Any>(3))
                    )
                    // The subscription is added to the view model's disposables, not the
                    // fragment's, so its lifetime follows the view model.
                    viewModel.disposables.add(disposable)
                }
            }
        }
    }
}
