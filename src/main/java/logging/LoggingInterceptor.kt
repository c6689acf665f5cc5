package logging

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Logs each request's method and url, and the reply's code and time, at debug level. Bodies and
 * headers are not logged, as they carry credentials and sigs.
 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val startNs = System.nanoTime()
        Timber.d("--> %s %s", request.method, request.url.encodedPath)
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - startNs) / 1_000_000
        Timber.d("<-- %d %s (%d ms)", response.code, request.url.encodedPath, tookMs)
        return response
    }
}
