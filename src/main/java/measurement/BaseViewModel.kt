package measurement

import android.util.Log

/**
 * One level of the measurement logger (debug, info, warning, error and their service and client
 * variants). A message is written with up to three arguments appended, and only when [priority]
 * is loggable for [tag].
 */
class BaseViewModel(private val priority: Int, private val tag: String = "FA") {

    fun logMessage(message: String) = log(message)

    fun logOneArg(arg: Any?, message: String) = log(message, arg)

    fun logTwoArgs(first: Any?, second: Any?, message: String) = log(message, first, second)

    fun logThreeArgs(message: String, first: Any?, second: Any?, third: Any?) =
        log(message, first, second, third)

    private fun log(message: String, vararg args: Any?) {
        if (!Log.isLoggable(tag, priority)) return
        val text = if (args.isEmpty()) message else args.joinToString(", ", "$message: ")
        Log.println(priority, tag, text)
    }
}
