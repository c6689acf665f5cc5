package app.checkout4

import app.presenter.ErrorView
import checkout.GiftCardOrderResult

/**
 * The simple basket screen as its presenter sees it: the view contract of [SimpleBasketFragment],
 * which shows errors as any [ErrorView] does.
 */
interface AwardNavTarget : ErrorView {

    /** The order was placed: the screen closes and opens the order, if the result carries one. */
    fun onCheckoutResult(result: GiftCardOrderResult)
}
