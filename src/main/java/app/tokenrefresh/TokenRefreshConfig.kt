package app.tokenrefresh

import kotlin.time.Duration

/** How a token attached to a view is kept fresh: a new one is requested [refreshDelay] after it was attached. */
data class TokenRefreshConfig(val refreshDelay: Duration)
