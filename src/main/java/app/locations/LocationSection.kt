package app.locations

import com.dorvono.peppersdk.model.locations.LocationsTag
import java.io.Serializable

/**
 * A group of location tags the locations list can be filtered by, such as facilities or
 * cuisines.
 *
 * @property isSingle whether at most one tag of the group can be picked.
 * @property max how many tags can be picked at most; null for no limit.
 * @property commaSeparated whether a location must match every picked tag, so each tag is sent as
 * a filter of its own, rather than any one of them.
 */
data class LocationSection(
    val id: String,
    val title: String,
    val isSingle: Boolean,
    val max: Int?,
    val tags: List<LocationsTag>,
    val commaSeparated: Boolean = false,
) : Serializable {
    /** The filter key the group's picked tags are sent under; the group's [id]. */
    val key: String get() = id
}
