package app.intents

import android.content.Context
import android.content.Intent
import app.menu.filter.OrderingUIFocusAction
import intents.createPreOrderIntent
import types.OrderScenario

/**
 * Builds the intents that open the ordering screen.
 */
object OrderIntentFactory {

    /**
     * Opens ordering in [scenario] at [locationId] (when given), for the open order [orderId] at
     * the table [tableName] when those are given. [initialUIFocusAction] tells the ordering screen
     * what to bring into view first.
     */
    fun createIntent(
        context: Context,
        scenario: OrderScenario,
        locationId: String?,
        tableName: String? = null,
        orderId: String? = null,
        initialUIFocusAction: OrderingUIFocusAction? = null,
    ): Intent = createPreOrderIntent(context, scenario, orderId, tableName, locationId).apply {
        initialUIFocusAction?.let { putExtra("focusAction", it) }
    }
}
