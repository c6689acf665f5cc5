package app.locations2

import android.location.Location
import common.ValueHolder

internal object EqualityCheck {
    // Equal when both pairs are complete and refer to the same location; after the device moved,
    // the distance must also be unchanged.
    val locationPairCheck: (
        Pair<Location?, com.dorvono.peppersdk.model.locations.Location?>,
        Pair<Location?, com.dorvono.peppersdk.model.locations.Location?>
    ) -> Boolean = { pairA, pairB ->
        val aLoc = pairA.first; val aItem = pairA.second
        val bLoc = pairB.first; val bItem = pairB.second
        if (aLoc != null && bLoc != null && aItem != null && bItem != null) {
            // With an unchanged device location, matching ids are enough.
            if (aLoc == bLoc) {
                aItem.id == bItem.id
            } else {
                aItem.id == bItem.id && aItem.distance == bItem.distance
            }
        } else false
    }

    /**
     * Whitespace at either end is ignored, so a padded string equals its trimmed form.
     */
    val stringCheck: (String, String) -> Boolean = { a, b ->
        a.trim() == b.trim()
    }

    /**
     * Elements are compared pairwise, in order, by equals.
     */
    val listCheck: (List<*>, List<*>) -> Boolean = { a, b ->
        a == b
    }

    // Two locations count as the same when both are known and less than 5 metres apart.
    val nearbyCheck: (ValueHolder<Location?>, ValueHolder<Location?>) -> Boolean = { a, b ->
        val locA = a.value
        if (locA == null) {
            // An unknown first location never matches, not even another unknown one.
            false
        } else {
            val locB = b.value
            // distanceTo gives metres and the bound is strict: 4.9 m counts as nearby, 5.0 m does
            // not.
            if (locB == null) false else locA.distanceTo(locB) < 5.0
        }
    }
}
