/*
 * Sets the owner's error flag to true after a 200 ms pause.
 */
package checkin

import kotlinx.coroutines.delay
class DelayedFlagSetter(val owner: CheckInCoordinator) {

    suspend fun invoke() {
        delay(200L)
        val _error = owner.error
        _error.value = true
    }
}
