/*
 * Runs one of two deferred actions chosen by mode, each reading seven untyped slots filled by its
 * secondary constructor. Mode 1 moves a ScreenState to a new selection and tag, and cancels its
 * pending work when either of them changed. Mode 0 encodes the entries as multipart/form-data in
 * memory and posts them with HttpClient.sendRequest, reporting a missing file to the listener
 * instead.
 */
package app.http

import app.ui.util.ContentSource
import app.ui.util.ScreenState
import app.ui.util.Selection
import cache.CachedTenant

import httpmodel.HttpHeader
import httpmodel.QueryParam
import multipart.ClassLoaderHelper
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.util.UUID
import kotlin.jvm.internal.Lambda

/**
 * Deferred task whose arguments are read according to [mode]:
 * 1 updates a [ScreenState], any other value uploads multipart content through an [HttpClient].
 */
class MultipartUploadTask private constructor(
    private val mode: Int,
    private val subject: Any?,
    private val payload: Any?,
    private val context: Any?,
    private val label: String,
    private val extra: Any?,
    private val target: Any?
) : Lambda<Any?>(0), () -> Any? {

    constructor(
        method: ScreenState,
        surface: ContentSource,
        callback: Selection,
        suffix: String,
        baseUrl: Any?,
        queries: Array<out Any?>
    ) : this(1, method, surface, callback, suffix, baseUrl, queries)

    /**
     * Uses mode 0, with the slots filled in this order: entries, queries, listener, url, headers,
     * client.
     */
    constructor(
        entries: List<*>,
        listener: RequestListener,
        headers: ArrayList<HttpHeader>,
        client: HttpClient,
        url: String,
        queries: List<QueryParam>
    ) : this(0, entries, queries, listener, url, headers, client)


    override fun invoke(): Any? {
        when (mode) {
            1 -> {
                val state = subject as ScreenState
                val surface = payload
                val callback = context as Selection

                val previousSelected = state.selected
                // The selection is compared by identity, so an equal but distinct object still
                // counts as a change.
                var focusChanged = previousSelected !== callback
                if (focusChanged) {
                    state.selected = callback
                }
                val previousTag = state.tag
                val currentTag = label
                // The tag is compared with equals, and a difference in either the tag or the
                // selection marks a change. Example: with the same selection, a tag going from "a"
                // to "b" sets focusChanged to true.
                if (previousTag != currentTag) {
                    focusChanged = true
                    state.tag = currentTag
                }
                state.content = surface as ContentSource
                state.extra = extra
                state.items = target as Array<Any?>
                // The pending task is kept when nothing changed, even though content, extra and
                // items were replaced above.
                val previousTask = state.pending
                if (previousTask != null) {
                    if (focusChanged) {
                        val task: CachedTenant = previousTask as CachedTenant
                        task.cancel()
                        state.pending = null
                        state.refresh()
                    }
                }
                val unit = Unit
                return unit
            }
            else -> {
                val callback: RequestListener = context as RequestListener
                val entries = subject as List<*>
                // Each upload gets a fresh random boundary, and the same string goes into the
                // Content-Type header below.
                val boundary = UUID.randomUUID().toString()
                val parts = ByteArrayOutputStream()

                try {
                    ClassLoaderHelper.writeMultipart(parts, entries, boundary)
                } catch (e: FileNotFoundException) {
                    val failure: Exception = e

                    callback.onFailed(failure)
                    return Unit
                }

                // The length is taken after the whole body has been buffered, so it equals the
                // number of bytes that will be written. Both headers are added after the caller's
                // headers.
                val extraHeaders = listOf(
                    HttpHeader("Content-Type", "multipart/form-data; boundary=$boundary"),
                    HttpHeader("Content-Length", parts.size().toString()),
                )
                val mergedHeaders = (extra as ArrayList<HttpHeader>) + extraHeaders

                (target as HttpClient).sendRequest(
                    queries = payload as List<QueryParam>,
                    url = label,
                    headers = mergedHeaders,
                    listener = callback,
                    onRequest = BodyStreamWriter(1, parts)
                )
                return Unit
            }
        }
    }
}
