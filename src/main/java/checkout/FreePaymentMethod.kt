package checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data object FreePaymentMethod : PaymentMethod, Parcelable {
    /**
     * Replaces the default object name with the short label Free.
     */
    override fun toString(): String = "Free"

    /** This object, under the name Java-style callers use. */
    val instance: FreePaymentMethod get() = this
}
