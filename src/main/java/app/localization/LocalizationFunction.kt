package app.localization

import app.dispatch.SwitchingAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import localization.AppContextHolder

/**
 * kind selects the behaviour, and p1's expected type depends on it. A mismatched type throws
 * ClassCastException.
 */
class LocalizationFunction(val store: AppContextHolder, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            // Returns a deferred Completable, so nothing runs until it is subscribed.
            0, 2, 4 -> {
                val assets = p1 as kotlin.collections.Map<*, *>
                return io.reactivex.Completable.fromAction(SwitchingAdapter(19, assets, this.store))
            }
            1 -> {
                val strings = p1 as kotlin.collections.Map<*, *>
                val cacheDir = this.store.context.cacheDir
                // Replaces the whole cache file with the map as JSON. The returned value is Unit.
                val file = java.io.File(cacheDir, "localization.json")
                if (!file.exists()) {
                    file.createNewFile()
                }
                return file.writeText(this.store.gson.toJson(strings))
            }
            3 -> {
                val urlInputStream = p1 as java.io.InputStream
                val bufferedReader = urlInputStream.bufferedReader()
                val jsonReader = JsonReader(bufferedReader)
                // use closes the reader, and the stream under it, even when parsing throws.
                return jsonReader.use {
                    val javaType = object : TypeToken<kotlin.collections.Map<String, Any>>() {}.type
                    this.store.gson.fromJson<kotlin.collections.Map<String, Any>>(it, javaType)
                }
            }
            else -> {
                // Every other kind expects a File.
                val jsonFile = p1 as java.io.File
                val bufferedReader = jsonFile.bufferedReader()
                val jsonReader = JsonReader(bufferedReader)
                return jsonReader.use {
                    val javaType = object : TypeToken<kotlin.collections.Map<String, Any>>() {}.type
                    this.store.gson.fromJson<kotlin.collections.Map<String, Any>>(it, javaType)
                }
            }
        }
    }
}
