package analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.TenantConfig
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.google.firebase.analytics.FirebaseAnalytics

/** Order items as e-commerce analytics events report them. */
class ItemsSummary(val currency: String, val value: Double, val items: Array<Bundle>)

/**
 * The analytics summary of these items: the tenant's currency, their total value (price times
 * quantity) and one item bundle each.
 */
fun List<OrderV4Item>.summarize(config: TenantConfig): ItemsSummary = ItemsSummary(
    currency = config.getCurrencyCode(),
    value = sumOf { it.price * it.quantity },
    items = map {
        bundleOf(
            FirebaseAnalytics.Param.ITEM_ID to it.productId,
            FirebaseAnalytics.Param.ITEM_NAME to it.productName,
            FirebaseAnalytics.Param.ITEM_CATEGORY to it.categoryId,
            FirebaseAnalytics.Param.PRICE to it.price,
            FirebaseAnalytics.Param.QUANTITY to it.quantity.toLong(),
        )
    }.toTypedArray(),
)
