package intents

import android.content.Context
import android.content.Intent
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import types.OrderScenario

/**
 * Opens ordering in [scenario], e.g. ordering to the table [tableName] for the open order
 * [orderId], at the location [locationId] when one is given. Null values are left out.
 */
fun createPreOrderIntent(
    context: Context,
    scenario: OrderScenario,
    orderId: String?,
    tableName: String?,
    locationId: String?,
): Intent = Intent(context, PreOrderOC2Activity::class.java).apply {
    putExtra("mode", scenario)
    orderId?.let { putExtra("order_id", it) }
    tableName?.let { putExtra("tableId", it) }
    locationId?.let { putExtra("location", it) }
}
