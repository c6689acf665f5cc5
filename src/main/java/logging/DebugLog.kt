package logging

import android.util.Log

/**
 * Debug logging for internal stores and caches. [aspect] is the area's bit (32768 for file
 * storage); the message is built only when debug logging is on for [tag].
 */
object DebugLog {
    @JvmStatic
    fun log(aspect: Long, tag: String, message: () -> String) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, "[$aspect] ${message()}")
        }
    }
}
