package app.checkout.ui

import app.analytics.ResourceManager
import app.checkout.presenter.CheckoutScreen
import io.reactivex.Completable

/**
 * The checkout screen as the checkout presenter's tip confirmation reaches it: besides what
 * [CheckoutScreen] shows, it resolves texts and asks the buyer to confirm a changed tip.
 */
interface CheckoutFragment : CheckoutScreen {

    /** Resolves the screen's texts, with their placeholders filled in. */
    val stringResolver: ResourceManager

    /**
     * Asks the buyer to confirm the tip that [message] describes. The Completable completes when
     * the buyer confirms and fails when the buyer declines, which stops the payment.
     */
    fun showTipChangedDialog(message: CharSequence): Completable
}
