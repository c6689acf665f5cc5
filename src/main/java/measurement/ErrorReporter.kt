package measurement

import android.os.Bundle

/** Reports an error event with its [params] to the measurement log. */
interface ErrorReporter {
    fun logError(param: String?, defaultFields: String?, params: Bundle?)
}
