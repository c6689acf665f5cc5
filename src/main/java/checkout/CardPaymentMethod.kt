package checkout

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * A saved card choice; parcelable so it can travel in a bundle.
 */
@Parcelize
data class CardPaymentMethod(
    @DrawableRes val iconRes: Int,
    val name: String,
    val expired: Boolean,
) : PaymentMethod, Parcelable {
    override fun toString(): String = "Card(iconRes=$iconRes, name=$name, expired=$expired)"
}
