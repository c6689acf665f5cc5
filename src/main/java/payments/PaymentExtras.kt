package payments

/** What a payment carries besides its amount and method, such as the result of 3-D Secure ([ThreeDSPayment]). */
interface PaymentExtras

/** The extras of a payment that carries nothing besides its amount and method. */
object NoPaymentExtras : PaymentExtras
