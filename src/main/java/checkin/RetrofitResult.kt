package checkin

import com.dorvono.peppersdk.model.locations.Location

/** How the search for the venue to check in at ended. */
sealed class RetrofitResult

/** The venue was found: check in at [location]. */
class LocationPicked(val location: Location) : RetrofitResult()

/** No venue could be told from the user's position; the user has to pick one. */
object LocationNeeded : RetrofitResult()

/** The user could not be identified, so no check-in is possible. */
object CheckInFailed : RetrofitResult()

/** The user chose to grant a more precise location permission instead of checking in now. */
object PermissionImprovementRequested : RetrofitResult()
