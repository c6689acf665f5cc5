package app.checkout3

/**
 * How the user chose to pay a share of a bill: an amount ([AmountValue]), the items they had
 * ([ItemIdSelection]) or a number of equal parts ([IntPair]); the bill's summary labels its share by it
 * (BillLineItemsBuilder).
 */
interface Payment : CheckoutPaymentMethod
