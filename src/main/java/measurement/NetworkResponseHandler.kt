package measurement

import java.io.IOException

/**
 * Handles the answer to one network upload: the [statement] it was for, the status [code], the
 * [error] if it failed, the [body] and the response [headers].
 */
interface NetworkResponseHandler {
    fun onResponse(
        statement: String?,
        code: Int,
        error: IOException?,
        body: ByteArray?,
        headers: Map<Any?, Any?>?,
    )
}
