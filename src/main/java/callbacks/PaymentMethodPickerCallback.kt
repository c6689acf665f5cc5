package callbacks

/**
 * Whom a payment method picker reports back to: [target] is the screen that opened the picker
 * (the basket), whose presenter receives the picked method; [kind] names the opening call site.
 */
class PaymentMethodPickerCallback(val kind: Int, val target: Any)
