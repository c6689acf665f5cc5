package app.checkout3

/**
 * The bill journey's last mapping steps (kind 3: a summary, Google Pay result and extra value;
 * kind 4: a summary alone) into the [CheckoutInput] that the order is submitted with. They are
 * cases of [CheckoutStepFunction].
 */
typealias OrderResultMapper = CheckoutStepFunction
