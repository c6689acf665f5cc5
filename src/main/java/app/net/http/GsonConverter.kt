package app.net.http

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.lang.reflect.Type

/**
 * Converts between objects and JSON bodies with [gson]: with [direction] 0 it writes request
 * bodies ([toRequestBody]), with 1 it reads response bodies ([fromResponseBody]).
 */
class GsonConverter(private val gson: Gson, private val direction: Int) {

    fun toRequestBody(value: Any?): okhttp3.RequestBody {
        check(direction == 0) { "not a request converter" }
        return gson.toJson(value).toRequestBody(JSON)
    }

    fun <T> fromResponseBody(body: okhttp3.ResponseBody, type: Type): T {
        check(direction == 1) { "not a response converter" }
        return body.charStream().use { gson.fromJson<T>(it, type) }
    }

    companion object {
        private val JSON = "application/json; charset=UTF-8".toMediaType()
    }
}
