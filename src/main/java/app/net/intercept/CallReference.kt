package app.net.intercept

import java.lang.ref.WeakReference
import okhttp3.internal.connection.RealCall

/**
 * A weak reference to a call, and information about the caller.
 */
internal class CallReference(
    referent: RealCall,
    val callStackTrace: Any?
) : WeakReference<RealCall>(referent)
