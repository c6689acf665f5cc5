/*
 * Gives a call its connection: after checking no exchange is in progress, it gets a healthy
 * connection and codec from the call's exchange finder, stores the resulting Exchange on the call
 * and marks both bodies open. The next interceptor runs on a chain copy carrying that exchange.
 */
package app.net.intercept

import app.net.chain.RealInterceptorChain
import okhttp3.internal.connection.Exchange
import app.net.http.Interceptor
import app.net.http.Response
import java.io.IOException
import okhttp3.internal.connection.RouteException

/** Opens a connection to the target server and proceeds to the next interceptor. */
object ConnectInterceptor : Interceptor {

    override fun intercept(chain: RealInterceptorChain): Response {
        val call = chain.call
        // The call must still accept exchanges and have neither body open, so a new exchange never
        // starts over one in progress.
        synchronized(call) {
            check(call.expectMoreExchanges) { "released" }
            check(!call.responseBodyOpen)
            check(!call.requestBodyOpen)
        }
        val exchangeFinder = call.exchangeFinder!!
        val client = call.client
        val codec = try {
            exchangeFinder.findHealthyConnection(
                chain.connectTimeoutMillis,
                chain.readTimeoutMillis,
                chain.writeTimeoutMillis,
                client.pingIntervalMillis,
                chain.request.method != "GET"
            ).newCodec(client, chain)
        } catch (e: RouteException) {
            exchangeFinder.trackFailure(e.lastConnectException)
            throw e
        } catch (e: IOException) {
            exchangeFinder.trackFailure(e)
            throw RouteException(e)
        }
        val exchange = Exchange(call, exchangeFinder, codec)
        call.interceptorScopedExchange = exchange
        call.exchange = exchange
        synchronized(call) {
            call.requestBodyOpen = true
            call.responseBodyOpen = true
        }
        if (call.canceled) {
            throw IOException("Canceled")
        }
        return chain.copy(exchange = exchange).proceed(chain.request)
    }
}
