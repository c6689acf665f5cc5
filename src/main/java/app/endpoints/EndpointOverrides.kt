package app.endpoints

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import retrofit2.Invocation
import java.util.Collections

/**
 * Base URLs that single API groups are sent to instead of the client's base URL (set in the debug
 * settings). A call's group is the app/api interface it is declared on: AppLayoutApi is
 * [EndpointType.APP_LAYOUT], TimeSlotsApi [EndpointType.TIME_SLOTS].
 */
class EndpointOverrides {

    /** Group to the base URL its calls go to. Clear [cache] after changing it. */
    val urls: MutableMap<EndpointType, String> = Collections.synchronizedMap(LinkedHashMap())

    /** The overrides' URLs, parsed on first use. */
    val cache = ParsedUrls()

    class ParsedUrls {
        val items: MutableMap<EndpointType, HttpUrl> = Collections.synchronizedMap(HashMap())
    }

    /**
     * [request] sent to its group's override: a path relative to [baseUrl] is resolved against the
     * override, a host-root path keeps its path on the override's host. A call of no overridden
     * group, or an override that is no URL, is left as it is.
     */
    fun rewrite(request: Request, baseUrl: String?): Request {
        if (urls.isEmpty()) return request
        val api = request.tag(Invocation::class.java)?.method()?.declaringClass ?: return request
        val type = typeOf(api) ?: return request
        val target = cache.items[type] ?: urls[type]?.toHttpUrlOrNull()?.also { cache.items[type] = it } ?: return request
        val url = request.url.toString()
        val moved = if (baseUrl != null && url.startsWith(baseUrl)) {
            target.resolve(url.removePrefix(baseUrl))
        } else {
            request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        }
        return if (moved == null) request else request.newBuilder().url(moved).build()
    }

    private fun typeOf(api: Class<*>): EndpointType? {
        val name = api.simpleName.removeSuffix("Api").replace(Regex("([a-z])([A-Z])"), "$1_$2").uppercase()
        return EndpointType.entries.firstOrNull { it.name == name }
    }
}
