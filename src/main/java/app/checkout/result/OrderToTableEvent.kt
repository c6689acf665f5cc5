package app.checkout.result

import com.dorvono.peppersdk.model.locations.Location

/** Ordering to a table starts at [location], for [tableNumber] when one was entered. */
data class OrderToTableEvent(val location: Location, val tableNumber: String?) : StartOrderDestroySignal
