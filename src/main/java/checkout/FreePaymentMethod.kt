package checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data object FreePaymentMethod : PaymentMethod, Parcelable {
    /**
     * Replaces the default object name with the short label Free.
     */
    override fun toString(): String = "Free"
}
