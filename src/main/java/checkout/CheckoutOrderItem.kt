package checkout

import java.util.UUID

data class CheckoutOrderItem(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val subtitle: String?,
    val price: Double,
    val quantity: Int,
    val extra: Any?
) {
    /** [extra] under the name the checkout actions read it by: the order line this row shows. */
    val data: Any? get() = extra
}
