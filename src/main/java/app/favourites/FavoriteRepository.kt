package app.favourites

import app.analytics.ResourceManager
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore

/**
 * The signed-in user's favourite locations, by id, with the services the favourite screens use.
 * The set is filled from the stored user when the repository is built and is empty otherwise.
 */
class FavoriteRepository {
    lateinit var storageHelper: UserPrefsStore
    lateinit var resourceManager: ResourceManager
    lateinit var sdkHelper: PepperRepository
    lateinit var lazyConfig: Lazy<*>
    var favorites: Set<String> = emptySet()

    /** The last page of favourite items loaded, replaced on each load and cleared on failure. */
    val items: MutableList<Any?> = ArrayList()

    fun isFavorite(locationId: String?): Boolean = locationId != null && locationId in favorites
}
