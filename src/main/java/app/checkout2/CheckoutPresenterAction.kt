package app.checkout2

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.internal.functions.Functions

/**
 * Completion step of the pre-order checkout. Kind 2 (the only use) runs once a delivery option
 * change has been calculated into the basket and the checkout is idle again: the presenter checks
 * the order's availability for the new option; a failure is reported by the presenter itself.
 */
class CheckoutPresenterAction(private val presenter: PreOrderCheckoutPresenter, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            2 -> (presenter.disposables as CompositeDisposable).add(
                presenter.checkAvailability().subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer())
            )
        }
    }
}
