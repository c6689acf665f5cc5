package injection

import app.checkout2.BaseCheckoutPresenter

/** Creates the presenter of a checkout screen; the screen's injector sets it on the fragment. */
fun interface CheckoutPresenterFactory {
    fun create(): BaseCheckoutPresenter
}
