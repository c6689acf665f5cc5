/*
 * Parcelable line item; modifiers nest further PaymentItems, count defaults to one, and award and
 * user are optional.
 */
package app.model

import android.os.Parcelable
import com.dorvono.peppersdk.model.order.OrderUser
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentItem(
	val id: String,
	val title: String,
	val price: Double,
	val count: Int = 1,
	val itemType: LineType,
	val modifiers: List<PaymentItem>? = null,
	val awardId: String? = null,
	val user: OrderUser? = null
) : Parcelable
