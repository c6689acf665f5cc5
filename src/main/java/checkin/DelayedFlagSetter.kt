package checkin

class DelayedFlagSetter(val owner: CheckInCoordinator) {

    suspend fun invoke() {
        app.core2.B_2.k(200L)
        val _error = owner._error
        // _error is updated only after the call above returns.
        _error.k(null, true)
    }
}
