package app.locations2

import app.home2.ModuleActionHandler
import app.navigation.Navigator
import checkin.CheckInManager
import io.reactivex.Observable
import types.ButtonType

/*
 * The names the table-ordering steps of ActionHandler use for what the module action handler and
 * the navigator already provide.
 */

/** The service that checks the user in at a location. */
val ModuleActionHandler.checkInService: CheckInManager get() = orderRepository

/** Finds the locations that offer [types], among [serialNumbers] when given. */
fun ModuleActionHandler.findLocations(types: Array<ButtonType>, serialNumbers: List<String>?, showLocations: Boolean): Observable<Any> =
    fetchOrders(types, serialNumbers, showLocations)

/** Closes the screen the navigator works for. */
fun Navigator.finish() = activity.finish()
