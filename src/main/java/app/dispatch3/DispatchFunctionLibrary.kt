package app.dispatch3

import android.os.Handler
import app.tokenrefresh.TokenRefreshConfig
import app.tokens.TokenHolder
import app.view.ViewAttachHolder

/**
 * Library case of the DispatchFunction lambda group: a captcha-style token refresh (the token is
 * attached to a holder with a Handler and a refresh is posted after a kotlin Duration through a
 * minified library runnable), which R8 merged into the app's DispatchFunction. The library carries
 * its own copy; the app's cases are in DispatchFunction.kt. Left out of the build.
 */
class DispatchFunctionLibrary(
    val switchId: Int,
    val boundValue: Any?,
    val extraValue: Any?
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (switchId) {
            13 -> {
                val it = arg as String
                val receiver = extraValue as TokenRefreshConfig
                val holder = boundValue as ViewAttachHolder
                val handler = holder.handler as Handler
                // The refresh is scheduled before the token is attached. inWholeMilliseconds
                // truncates, so a delay of 1.5 s becomes 1500 ms.
                handler.postDelayed(com.google.android.material.datepicker.e_2(13, holder), receiver.refreshDelay.inWholeMilliseconds)
                holder.attachment = TokenHolder(it, handler)
                holder.notifyAttached()
                Unit
            }
            else -> throw IllegalArgumentException("Not a library case: $switchId")
        }
    }
}
