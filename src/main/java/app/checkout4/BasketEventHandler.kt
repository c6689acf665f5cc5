/*
 * Routes presenter callbacks by a fixed index, so one class serves as several lambdas. Index 0
 * passes an add-to-basket error on, and 1 forwards a loaded order to the view. Index 2 turns a
 * basket error into one of three view actions. Indexes 3 and 4 are two of those actions and run
 * with the fragment as target.
 */
package app.checkout4

import app.dispatch3.DispatchFunction
import com.elnono.base.data.errors.NoInternetException
import com.elnono.base.data.errors.RetryCanceledException
import com.elnono.base.data.errors.error
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.order.OrderV4

/**
 * Used to lambdafy the callbacks inside the presenters
 */
class BasketEventHandler<T>(private val owner: PreOrderCheckoutPresenter, private val index: Int): Function1<T, Unit> {

    override fun invoke(p1: T) {
        when (index) {
            0 -> {
                owner.addToBasketErrorHandler.handleError(p1 as Throwable)
            }
            1 -> {
                owner.runOnView(DispatchFunction(26, owner, p1 as OrderV4))
            }
            2 -> {
                val throwable = p1 as Throwable

                throwable.printStackTrace()
                // Example: a RetryCanceledException whose error is a NoInternetException schedules
                // index 3, which finishes the activity and opens the order by id. Other non-Pepper
                // errors show the default message through index 4.
                when {
                    throwable is RetryCanceledException && throwable.error is NoInternetException -> {
                        owner.runOnView(BasketEventHandler<AwardNavTarget>(owner, 3))
                    }
                    throwable is PepperError -> {
                        owner.runOnView(DispatchFunction(27, throwable, owner))
                    }
                    else -> {
                        owner.runOnView(BasketEventHandler<AwardNavTarget>(owner, 4))
                    }
                }
            }
            3 -> {
                val target = p1 as AwardNavTarget
                val orderId = owner.preOrderUseCase.orderId

                val fragment = target as SimpleBasketFragment
                fragment.activity?.finish()
                // Nothing opens when the use case holds no order id, but the activity is finished
                // either way.
                orderId?.let { fragment.navigator.openOrderById(it) }
            }
            else -> {
                val target = p1 as AwardNavTarget
                val message = owner.resourceManager.getString(R.string.default_error_message)
                (target as SimpleBasketFragment).showError(message)
            }
        }
    }

}
