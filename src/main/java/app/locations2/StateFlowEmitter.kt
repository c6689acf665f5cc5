package app.locations2

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collectors that apply the locations screen's states to [fragment]; [kind] picks which:
 * 1 the location flow (an error puts the screen in its error state and is shown in the error
 * dialog; a location pair clears it, and its device location centres the map),
 * 5 whether any filter is applied (the selection bar shows only then).
 */
class StateFlowEmitter(private val fragment: LocationFilterFragment, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> when (value) {
                is Throwable -> {
                    fragment.errorState.setError(true)
                    fragment.showDialog(value.message.orEmpty())
                }
                is Pair<*, *> -> {
                    fragment.errorState.setError(false)
                    (value.first as Location?)?.let { fragment.bootUiAction(it, true) }
                }
            }
            5 -> fragment.setSectionVisible(value as Boolean)
            else -> throw IllegalArgumentException("No state for kind $kind")
        }
    }
}
