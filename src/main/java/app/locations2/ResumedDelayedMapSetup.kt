/*
 * Runs DelayedMapSetup in a block that pauses while the fragment is below RESUMED, and returns its
 * map.
 */
package app.locations2

import androidx.lifecycle.whenResumed
import com.google.android.gms.maps.GoogleMap

internal suspend fun ResumedDelayedMapSetup(fragment: LocationsFragment): GoogleMap {
    return fragment.lifecycle.whenResumed {
        DelayedMapSetup(fragment)
    }
}
