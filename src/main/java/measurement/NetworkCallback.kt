package measurement

import java.io.IOException

/** Receives the outcome of one network upload: its status code, any error, the body and headers. */
interface NetworkCallback {
    fun notifyNetworkResult(
        statement: String?,
        refresh: Int,
        response: IOException?,
        context: ByteArray?,
        query: Map<Any?, Any?>?,
    )
}
