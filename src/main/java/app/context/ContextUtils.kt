package app.context

import android.content.Context

/** Context helpers for code that may be handed an activity or any other context. */
object ContextUtils {
    /** The application context of [context], so nothing keeps an activity alive by holding it. */
    @JvmStatic
    fun applicationContextOf(context: Context): Context = context.applicationContext ?: context
}
