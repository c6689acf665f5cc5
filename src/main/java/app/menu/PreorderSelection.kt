package app.menu

import com.dorvono.peppersdk.model.locations.Location
import types.OrderScenario
import java.util.Date

/**
 * What an order is being started for: the [location], the kind of order, when it is wanted and,
 * for table orders, the table.
 *
 * @property orderDate the chosen time slot, or the time the selection was made when ordering now.
 * @property tableHeader the table label, or null when none was entered.
 * @property tableOrder true when the order is served to a table.
 */
data class PreorderSelection(
    val location: Location,
    val scenario: OrderScenario,
    val orderDate: Date,
    val tableHeader: String?,
    val tableOrder: Boolean,
)
