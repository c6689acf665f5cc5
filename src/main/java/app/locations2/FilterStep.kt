package app.locations2

import app.locations.LocationItem
import kotlin.coroutines.Continuation

/**
 * Combine step of the locations list: type 1 pairs the selected location with whether fine
 * location is granted, the inputs that each page of locations is shown with.
 * [arity] and [completion] follow the suspend lambda shape callers build it with.
 */
internal class FilterStep(
    private val arity: Int,
    private val completion: Continuation<Any?>?,
    private val type: Int,
) : suspend (LocationItem?, Boolean?) -> Pair<LocationItem?, Boolean?> {
    override suspend fun invoke(selected: LocationItem?, fineLocation: Boolean?): Pair<LocationItem?, Boolean?> = when (type) {
        1 -> selected to fineLocation
        else -> throw IllegalArgumentException("Unknown combine step $type")
    }
}
