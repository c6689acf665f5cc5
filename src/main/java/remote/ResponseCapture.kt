package remote

import java.io.IOException

/** Keeps the [IOException] a response body read failed with, so the call can rethrow it later. */
class ResponseCapture {
    @JvmField
    var error: IOException? = null
}
