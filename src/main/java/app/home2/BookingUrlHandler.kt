/*
 * Opens an online booking page for a tapped location. It clears the back stack, fills the
 * booking-id placeholder in bookingPath from the location's extended values, and opens the
 * resulting URL. kind 0 books a table using the "bookTableId" value; any other kind books a room
 * using "bookRoomId".
 */
package app.home2

import android.util.Pair
import checkin.BookingParam
import checkin.TemplateFiller
import com.dorvono.peppersdk.model.locations.Location

class BookingUrlHandler(private val presenter: ModuleActionHandler, private val bookingPath: String, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any {
        // arg must be a Location; anything else throws ClassCastException.
        val location = arg as Location
        when (kind) {
            0 -> {
                presenter.navigator.popAllBackStack()
                val appConfig = presenter.appConfig
                val filler = appConfig.get() as TemplateFiller
                val mapFiller = appConfig.get() as TemplateFiller
                val param = BookingParam.BOOKTABLEID
                val bookingId = location.getExtendedValue("bookTableId")
                // A location without the extended value still opens the page, with an empty string
                // filled into the placeholder.
                val pairs = arrayOf(Pair.create(param, bookingId ?: ""))
                val map = TemplateFiller.pairsToMap(pairs)
                val url = filler.fillPlaceholders(bookingPath, map)
                // The !! throws if fillPlaceholders returns null.
                presenter.navigator.openUrl(url!!)
                return Unit
            }
            else -> {
                presenter.navigator.popAllBackStack()
                val appConfig = presenter.appConfig
                val filler = appConfig.get() as TemplateFiller
                val mapFiller = appConfig.get() as TemplateFiller
                val param = BookingParam.BOOKROOMID
                val bookingId = location.getExtendedValue("bookRoomId")
                val pairs = arrayOf(Pair.create(param, bookingId ?: ""))
                val map = TemplateFiller.pairsToMap(pairs)
                val url = filler.fillPlaceholders(bookingPath, map)
                presenter.navigator.openUrl(url!!)
                return Unit
            }
        }
    }
}
