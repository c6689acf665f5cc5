package googlepay

import app.model.PaymentItem

/** The line's title, the item's name on the bill. */
internal val PaymentItem.name: String
    get() = title

/** How many units the line holds. */
internal val PaymentItem.quantity: Int
    get() = count

/** What is left to pay at checkout, the total the bill screen shows. */
internal val app.checkout3.CheckoutTotals.total: Double
    get() = toPay
