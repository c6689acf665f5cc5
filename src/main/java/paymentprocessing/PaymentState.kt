package paymentprocessing

import app.analytics.DialogHelper
import app.checkout.PepperRepository
import checkout.CheckoutCardHelper

/**
 * What a card payment needs: [context] shows its progress dialog, [repository] sends the request
 * and settles the tab afterwards, and [cards] knows the card the user chose.
 */
class PaymentState(
    val context: DialogHelper,
    val repository: PepperRepository,
    val cards: CheckoutCardHelper
)
