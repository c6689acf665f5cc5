package app.tokens

import android.os.Handler

/** A token attached to a view, with the [handler] its scheduled refresh was posted on. */
class TokenHolder(val token: String, val handler: Handler)
