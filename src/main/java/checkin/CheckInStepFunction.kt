package checkin

import buttons.ButtonType
import com.dorvono.peppersdk.model.common.PagedItemsListResponse
import com.dorvono.peppersdk.model.locations.Location
import io.reactivex.Single

/**
 * Steps of [CheckInManager.performCheckIn] and [CheckInManager.checkInWithoutLocation], told
 * apart by how they are built:
 * - (manager, source, ignorePermissions): searches the venues offering [source] around the user's
 *   position fix;
 * - (ignorePermissions, manager, source): picks the venue from the venues found; a single one
 *   within check-in range is [LocationPicked], otherwise the user has to pick ([LocationNeeded]);
 * - (manager, source, ignorePermissions, mapWithoutAsking): on a failure of the location path,
 *   a check-in error goes on as it is and anything else (no position fix) falls back to checking
 *   in without a location;
 * - (manager, flag, source): checks in at the venue the user picked without a location.
 */
class CheckInStepFunction private constructor(
    private val kind: Int,
    private val manager: CheckInManager,
    private val source: ButtonType,
    private val ignorePermissions: Boolean,
    private val mapWithoutAsking: Boolean
) : (Any?) -> Any? {

    constructor(manager: CheckInManager, source: ButtonType, ignorePermissions: Boolean) :
        this(SEARCH, manager, source, ignorePermissions, false)

    constructor(ignorePermissions: Boolean, manager: CheckInManager, source: ButtonType) :
        this(PICK, manager, source, ignorePermissions, false)

    constructor(manager: CheckInManager, source: ButtonType, ignorePermissions: Boolean, mapWithoutAsking: Boolean) :
        this(FALLBACK, manager, source, ignorePermissions, mapWithoutAsking)

    constructor(manager: CheckInManager, flag: Boolean, source: ButtonType) :
        this(PICKED, manager, source, flag, false)

    override fun invoke(p1: Any?): Any? = when (kind) {
        SEARCH -> manager.sdkHelper.searchLocations(
            null, null, false, listOf(source), p1 as android.location.Location, null, SEARCH_LIMIT, null
        )!!.map { it as PagedItemsListResponse<*> }
        PICK -> {
            val inRange = (p1 as List<*>).filterIsInstance<Location>().filter { manager.isNearby(it) }
            Single.just(if (inRange.size == 1) LocationPicked(inRange[0]) else LocationNeeded)
        }
        FALLBACK -> {
            val error = p1 as Throwable
            if (error is CheckInError) Single.error<Any>(error)
            else manager.checkInWithoutLocation(source, ignorePermissions, mapWithoutAsking)
        }
        else -> (ResponseMapper(0, manager, source).invoke(p1 as RetrofitResult) as Single<*>)
            .flatMap { manager.checkInLocation(it as Location, ignorePermissions) }
    }

    private companion object {
        const val SEARCH = 0
        const val PICK = 1
        const val FALLBACK = 2
        const val PICKED = 3

        /** The nearest venues looked at; the one to check in at is within 80 m of the user. */
        const val SEARCH_LIMIT = 10
    }
}
