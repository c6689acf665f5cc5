/*
 * Supplies one of two three-argument computations, picked by caseIndex, for a checkout presenter
 * whose repositories and helpers it reads. Case 0 wraps the presenter's payment selection in a
 * ValueHolder, and every other case builds the list of payment methods the user can choose from.
 */
package app.checkout.presenter

import common.ValueHolder
import checkout.CardPaymentMethod
import checkout.FreePaymentMethod
import checkout.GPayPaymentMethod
import checkout.PaymentMethod

class PaymentOptionsFunction(val paymentViewModel: CheckoutPresenter, val caseIndex: Int) :
    (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?
    ): Any {
        // The arguments are untyped and are cast inside each case, so a payload of the wrong type
        // throws ClassCastException.
        return when (caseIndex) {
            0 -> {
                val selectedMethod = first as ValueHolder<*>
                val phoneNumber = second as String
                val shouldCapturePhoneNumber = third as Boolean
                ValueHolder(
                    paymentViewModel.createPaymentSelection(
                        selectedMethod.value as PaymentMethod?,
                        phoneNumber,
                        shouldCapturePhoneNumber
                    )
                )
            }

            else -> {
                val gpayAvailable = first as Boolean
                val cardAvailable = second as Boolean
                val free = third as Boolean
                // Free overrides both flags: for example (true, true, true) gives only
                // FreePaymentMethod.
                if (free) {
                    listOf<PaymentMethod>(FreePaymentMethod)
                } else {
                    // GPay is always added before the card, so (false, false, false) gives an
                    // empty list.
                    ArrayList<PaymentMethod>(3).apply {
                        if (gpayAvailable) add(GPayPaymentMethod)

                        if (cardAvailable) {
                            // defaultCard may return null; that null is passed to the helper, and
                            // the expired flag then falls back to false.
                            val card = paymentViewModel.cardRepository.defaultCard()
                            val iconRes = paymentViewModel.cardHelper.getCardIconRes(card)
                            val label = paymentViewModel.cardHelper.getCardLabel(card)
                            add(
                                CardPaymentMethod(
                                    label,
                                    iconRes,
                                    card?.isExpired ?: false
                                )
                            )
                        }
                    }
                }
            }
        }

    }
}
