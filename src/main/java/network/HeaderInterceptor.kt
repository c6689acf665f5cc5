package network

import app.camera.ui.KeyedLock
import app.core.MultiAdapter
import okhttp3.Interceptor
import okhttp3.Response
import translation.Translatable

/**
 * One of HttpCacheClient's interceptors. Built with a key holder whose value is a [KeyedLock], it
 * sends GETs of the same url one after another, never at once: a repeat waits until the running
 * call has its response headers. Built with a header store, it sends the store's text as the
 * call's Authorization token, unless the store is empty or the call brings its own.
 */
class HeaderInterceptor private constructor(
    private val lockHolder: MultiAdapter?,
    private val headerStore: Translatable?
) : Interceptor {

    constructor(lockHolder: MultiAdapter) : this(lockHolder, null)

    constructor(headerStore: Translatable) : this(null, headerStore)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (lockHolder != null) {
            val lock = lockHolder.value as? KeyedLock
            if (lock == null || request.method != "GET") return chain.proceed(request)
            return lock.withLock(request.url.toString()) { chain.proceed(request) }
        }
        val token = headerStore?.getText()
        if (token.isNullOrEmpty() || request.header("Authorization") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Token $token").build())
    }
}
