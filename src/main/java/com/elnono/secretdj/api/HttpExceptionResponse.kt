package com.elnono.secretdj.api

import retrofit2.Response

/**
 * A Secret DJ HTTP reply as the screens read it: the parsed [body] (null when the call failed or
 * the reply had none), the HTTP [code] and, for failed calls, the raw error text.
 */
class HttpExceptionResponse<T>(val response: Response<T>) {

    /** Parsed reply; read as a field by the Java screens. */
    @JvmField
    val body: T? = response.body()

    val code: Int get() = response.code()

    val isSuccessful: Boolean get() = response.isSuccessful

    /** The error body's text of a failed call, or null. */
    fun errorText(): String? = response.errorBody()?.string()
}
