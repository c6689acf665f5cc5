package bill

import app.checkout3.Payment

/** The share of the bill the user chose to pay (an amount, their items or equal parts). */
typealias BillPayment = Payment
