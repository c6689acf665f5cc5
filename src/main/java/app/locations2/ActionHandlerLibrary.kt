package app.locations2

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.collections.ImmutableItems
import com.stripe.android.link.ui.inline.LinkInlineSignupKt
import com.stripe.android.uicore.text.HtmlKt

/**
 * Library kinds of the ActionHandler lambda group: Stripe Link's inline sign-up and Stripe
 * uicore's Html composables, which R8 merged into the app's ActionHandler. The libraries carry
 * their own copies; the app's kinds are in ActionHandler.kt. Left out of the build.
 */
class ActionHandlerLibrary(val payload: Any?, val extra: Any?, val flag: Boolean, val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any {
        when (kind) {
            1 -> {
                val effectHandler = value as Composer
                return LinkInlineSignupKt.g(
                    flag,
                    payload as ImmutableItems,
                    extra as Modifier,
                    effectHandler,
                )
            }
            2 -> {
                val entries = value as List<*>
                return HtmlKt.f(
                    flag,
                    payload as Function0<*>,
                    extra as Context,
                    entries,
                )
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
