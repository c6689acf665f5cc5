/*
 * A parcelable, single-instance payment choice whose string form is GPay.
 */
package checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data object GPayPaymentMethod : PaymentMethod, Parcelable {
    override fun toString(): String = "GPay"
}
