package app.checkout4

import app.ui.ScreenHost
import checkout.GiftCardOrderResult

/** The simple basket screen as its presenter sees it: the view contract of [SimpleBasketFragment]. */
interface AwardNavTarget : ScreenHost {

    /** Shows [errorMessage] in the standard error dialog. */
    fun showError(errorMessage: String?)

    /** The order was placed: the screen closes and opens the order, if the result carries one. */
    fun onCheckoutResult(result: GiftCardOrderResult)
}
