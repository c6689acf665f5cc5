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

    /** The same card choice, from its label first and its icon second. */
    constructor(name: String, @DrawableRes iconRes: Int, expired: Boolean) : this(iconRes, name, expired)
}
