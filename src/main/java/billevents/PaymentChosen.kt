package billevents

import bill.BillPayment

/** Event sent when the user picks [payment] on the bill. */
data class PaymentChosen(val payment: BillPayment)
