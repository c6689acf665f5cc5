package network

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Sends a GET again, up to [maxRetries] more times, when it fails with an IOException (a dropped
 * connection or a timeout). Other methods are sent once, as repeating them may repeat their effect.
 * With 0 every call is sent once.
 */
class RetryInterceptor(private val maxRetries: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val retries = if (request.method == "GET") maxRetries else 0
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(request)
            } catch (e: IOException) {
                if (attempt >= retries || chain.call().isCanceled()) throw e
                attempt++
            }
        }
    }
}
