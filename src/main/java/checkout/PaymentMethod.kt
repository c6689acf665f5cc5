package checkout

import android.os.Parcelable

/**
 * The way the user chose to pay for an order: a saved card, Google Pay, or nothing to pay.
 * Parcelable, so the choices travel in a bundle (the payment method picker's arguments).
 */
sealed interface PaymentMethod : Parcelable
