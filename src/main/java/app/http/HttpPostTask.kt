/*
 * Holds six untyped arguments and, when invoked, casts them according to mode into one action.
 * HttpClient.post builds mode 0, which passes the body to HttpClient.sendRequest. Mode 1 forwards
 * to TextViewBase.submit. The constructor that describes a method sets mode 2, which only throws.
 */
package app.http

import handlers.ResponseHandler
import httpmodel.HttpHeader
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda
import requests.RequestSpec
import requests.TextViewBase

/**
 * Deferred task whose arguments are read according to [mode]:
 * 0 posts a body through an [HttpClient], 1 submits a request to a [TextViewBase],
 * any other value reports a method found with an unexpected return type.
 */
class HttpPostTask(
    private val subject: Any?,
    private val payload: Any?,
    private val context: Any?,
    private val label: String,
    private val extra: Any?,
    private val mode: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Places the arguments into the primary slots in this order: method, owner, parameter types,
     * name, expected return type, with mode 2.
     */
    constructor(
        method: Method,
        owner: Class<*>,
        name: String,
        parameterTypes: Array<Class<*>>,
        returnType: Class<*>
    ) : this(method, owner, parameterTypes, name, returnType, 2)


    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val bodyBytes = payload as ByteArray
                // The length is the byte count of the already encoded body, for example 11 for
                // "hello world".
                val contentLengthHeader = HttpHeader("Content-Length", bodyBytes.size.toString())
                // This builds a new list, so the caller's header list is unchanged and the length
                // header comes last.
                val headers = (subject as List<HttpHeader>) + contentLengthHeader
                (context as HttpClient).sendRequest(
                    label,
                    emptyList(),
                    headers,
                    extra as RequestListener,
                    BodyStreamWriter(0, bodyBytes)
                )
                return Unit
            }
            1 -> {
                val handler = subject as TextViewBase
                val callback = payload as () -> Unit
                val requestSpec = context as RequestSpec
                val name = label
                val responseHandler = extra as ResponseHandler
                handler.submit(callback, requestSpec, name, responseHandler)
                return Unit
            }
            else -> {
                val method = subject as Method
                val inner = payload as Class<*>
                val expectedTypes = context as Array<*>
                val missing = label
                val expectedReturn = extra as Class<*>

                // Each type prints through Class.toString, for example "int, class
                // java.lang.String".
                val params = expectedTypes.joinToString(", ") {
                    it.toString()
                }
                throw NoSuchMethodException(
                    "Method '${method.getReturnType()} ${inner.name}.$missing($params)' " +
                        "found with different return type. Expected '${expectedReturn.name}'."
                )
            }
        }
    }
}
