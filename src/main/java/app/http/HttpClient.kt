/*
 * Sends HTTP POST requests over HttpURLConnection and reports each result to a RequestListener.
 * post encodes the body and queues an HttpPostTask on a background thread. That task calls back
 * into sendRequest, which adds the query string, writes the body through the given writer, reads
 * the whole response into memory and calls onSuccess or onFailed.
 */
package app.http

import concurrency.execute
import headers.toHeaderList
import httpmodel.HttpHeader
import httpmodel.HttpResponse
import httpmodel.QueryParam
import threads.NamedThreadFactory
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

class HttpClient {
    /**
     * There is one worker thread, so queued posts run one after another in the order they were
     * submitted.
     */
    private val executor = Executors.newSingleThreadExecutor(NamedThreadFactory("HttpClient", 0))

    fun post(url: String, headers: List<HttpHeader>, body: String, listener: RequestListener) {
        // Kotlin's toByteArray uses UTF-8, so the later Content-Length counts bytes rather than
        // characters: "é" counts as 2.
        val bodyBytes = body.toByteArray()

        execute(executor, HttpPostTask(headers, bodyBytes, this, url, listener, 0))
    }

    fun sendRequest(
        url: String,
        queries: List<QueryParam>,
        headers: List<HttpHeader>,
        listener: RequestListener,
        onRequest: (OutputStream) -> Unit,
    ) {
        val urlString = StringBuilder(url)
        if (queries.isNotEmpty()) {
            urlString.append('?')
        }
        // Example: the pairs ("q","a b") and ("n","1") append "?q=a+b&n=1", and no '&' follows the
        // last pair.
        queries.forEachIndexed { index, param ->
            urlString.append(URLEncoder.encode(param.key))
            urlString.append('=')
            urlString.append(URLEncoder.encode(param.value))
            if (index != queries.lastIndex) {
                urlString.append('&')
            }
        }

        val connection = (URL(urlString.toString()).openConnection() as HttpURLConnection).apply {
            headers.forEach {
                setRequestProperty(it.name, it.value)
            }
            connectTimeout = 15_000
            readTimeout = 15_000
            requestMethod = "POST"
            doOutput = true
            doInput = true
        }

        // Only failures while writing the request or reading the response are reported to the listener
        val httpResponse = try {
            connection.run {
                val requestStream = outputStream.buffered()
                onRequest(requestStream)
                requestStream.flush()
                requestStream.close()

                // A 204 reply gets an empty body, and no response stream is opened.
                val responseBytes = if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    ByteArray(0)
                } else {
                    // Codes 0 to 399 are read from the normal stream. Codes of 400 and above, and
                    // the -1 returned when a reply isn't valid HTTP, are read from the error
                    // stream.
                    val responseStream = if (responseCode in 0 until HttpURLConnection.HTTP_BAD_REQUEST) {
                        inputStream.buffered()
                    } else {
                        errorStream.buffered()
                    }
                    ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, responseStream.available()))
                        .apply { responseStream.use { it.copyTo(this) } }
                        .toByteArray()
                }

                HttpResponse(
                    statusCode = responseCode,
                    headers = headerFields.toHeaderList(),
                    body = responseBytes,
                )
            }
        } catch (e: Exception) {
            listener.onFailed(e)
            return
        } finally {
            // On success this runs before onSuccess, so the listener receives a fully read body.
            // On failure it runs after onFailed.
            connection.disconnect()
        }
        listener.onSuccess(httpResponse)
    }
}
