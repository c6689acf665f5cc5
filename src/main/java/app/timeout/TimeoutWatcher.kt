package app.timeout

import android.os.Handler
import android.os.Looper

/**
 * Owns the [handler] that timeout tasks are posted to; a pending timeout is cancelled by removing
 * its task from the handler.
 */
class TimeoutWatcher(val handler: Handler = Handler(Looper.getMainLooper()))
