package app.checkout2

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions

/**
 * A dialog button's action on the pre-order checkout. Kind 3 (the only use) is the confirming
 * button of the clear-basket dialog: the basket is emptied and priced again; a failure is logged
 * by the use case's error handling and the basket restored.
 */
class CallbackAdapter(private val fragment: PreOrderCheckoutFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> {
                val presenter = fragment.presenter() as PreOrderCheckoutPresenter
                val disposable = presenter.useCase.clearBasket().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
                (presenter.disposables as CompositeDisposable).add(disposable)
            }
        }
    }
}
