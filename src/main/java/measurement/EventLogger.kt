package measurement

import android.os.Bundle

/**
 * Logs a measurement event [name] from [origin] with its [params] at [timestampMillis];
 * [sendToListeners] and [checkEventName] tell whether listeners see it and whether the name is
 * validated first.
 */
interface EventLogger {
    fun logEvent(
        origin: String,
        name: String,
        params: Bundle?,
        sendToListeners: Boolean,
        checkEventName: Boolean,
        timestampMillis: Long,
    )
}
