package app.payment

/**
 * The bill payment's request steps, as the bill presenter names them: kind 16 turns the selected
 * payment method (with the bill presenter and the tap's coordinates) into the submitted payment.
 */
typealias PaymentRequestFactory = app.dispatch3.DispatchFunction
