package app.home

import app.checkout.PepperRepository
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest
import io.reactivex.Completable

/*
 * Following a location from its details screen: a followed location is one of the signed-in
 * user's favourite locations, which the user details request updates.
 */

/** Whether the signed-in user follows (has among their favourites) the location [locationId]. */
fun PepperRepository.isLocationFollowed(locationId: String): Boolean =
    storageHelper.getUser()?.getFavouriteLocations()?.contains(locationId) == true

/** Adds [locationId] to the user's followed (favourite) locations. */
fun PepperRepository.followLocation(locationId: String): Completable = setLocationFollowed(locationId, true)

/** Removes [locationId] from the user's followed (favourite) locations. */
fun PepperRepository.unfollowLocation(locationId: String): Completable = setLocationFollowed(locationId, false)

private fun PepperRepository.setLocationFollowed(locationId: String, follow: Boolean): Completable {
    val current = storageHelper.getUser()?.getFavouriteLocations().orEmpty()
    val ids = if (follow) (current + locationId).distinct() else current - locationId
    val request = UpdateUserDetailsRequest()
    request.setFavouriteLocations(ids)
    return updateUserDetails(request, null)!!.ignoreElement()
}
