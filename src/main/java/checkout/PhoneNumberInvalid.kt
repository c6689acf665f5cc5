/*
 * A failed checkout check that carries the reason the phone number was rejected.
 */
package checkout

data class PhoneNumberInvalid(val reason: String): CheckoutValidation
