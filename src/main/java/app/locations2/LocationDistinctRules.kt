package app.locations2

import android.location.Location
import app.locations.filter.SelectedLocationFilter
import common.ValueHolder

/** When two consecutive inputs of the locations search count as the same, so no new search starts. */
internal object LocationDistinctRules {
    /** The same filters in the same order. */
    val savedLocations: (List<SelectedLocationFilter>, List<SelectedLocationFilter>) -> Boolean = EqualityCheck.listCheck

    /** Device locations less than 5 metres apart. */
    val accuracy: (ValueHolder<Location?>, ValueHolder<Location?>) -> Boolean = EqualityCheck.nearbyCheck

    /** Search texts equal once trimmed. */
    val searchText: (String, String) -> Boolean = EqualityCheck.stringCheck
}
