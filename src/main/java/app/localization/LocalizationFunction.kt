/*
 * Loads string overrides as JSON and applies them to the shared AppContextHolder, with kind
 * choosing one step for each instance. Kinds 0, 2 and 4 turn a parsed map into a Completable that
 * writes the map into the store. Kind 1 saves the map as localization.json in the cache directory.
 * Kind 3 parses JSON from a stream and any other kind parses a file, each into a Map<String, Any>.
 */
package app.localization

import android.util.SparseArray
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import localization.AppContextHolder

class LocalizationFunction(val store: AppContextHolder, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            // Completable.fromAction defers the work, so nothing is applied until subscription,
            // and the work runs again on each subscription.
            0, 2, 4 -> {
                val assets = p1 as kotlin.collections.Map<*, *>
                return io.reactivex.Completable.fromAction { applyStrings(assets, this.store) }
            }
            1 -> {
                val strings = p1 as kotlin.collections.Map<*, *>
                val cacheDir = this.store.context.cacheDir
                val file = java.io.File(cacheDir, "localization.json")
                if (!file.exists()) {
                    file.createNewFile()
                }
                // writeText replaces the whole file and returns Unit, which is what this kind
                // hands back.
                return file.writeText(this.store.gson.toJson(strings))
            }
            3 -> {
                val urlInputStream = p1 as java.io.InputStream
                val bufferedReader = urlInputStream.bufferedReader()
                val jsonReader = JsonReader(bufferedReader)
                // use closes the JsonReader, and the stream under it, even when parsing throws.
                return jsonReader.use {
                    // The anonymous TypeToken subclass keeps the generic Map type that erasure
                    // would drop, so Gson knows the target is a String-keyed map.
                    val javaType = object : TypeToken<kotlin.collections.Map<String, Any>>() {}.type
                    this.store.gson.fromJson<kotlin.collections.Map<String, Any>>(it, javaType)
                }
            }
            else -> {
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

    /**
     * Loads [strings] into [store] as overrides of the app's string resources: each key is a
     * resource name, each value its text, or for plurals a map with the "one" and "other" texts.
     * Names the app has no resource for are skipped. Signals the store once all are in.
     */
    private fun applyStrings(strings: kotlin.collections.Map<*, *>, store: AppContextHolder) {
        val resources = store.context.resources
        val packageName = store.context.packageName
        for ((key, value) in strings) {
            // A null key skips that entry instead of ending the loop.
            val name = key?.toString() ?: continue
            if (value is kotlin.collections.Map<*, *>) {
                val id = resources.getIdentifier(name, "plurals", packageName)
                // getIdentifier returns 0 when no resource has that name and type.
                if (id != 0) {
                    val quantityTexts: SparseArray<Pair<CharSequence?, CharSequence?>> = store.quantityTexts
                    quantityTexts.put(id, Pair(value["one"]?.toString(), value["other"]?.toString()))
                }
            } else if (value != null) {
                val id = resources.getIdentifier(name, "string", packageName)
                if (id != 0) {
                    store.texts.put(id, value.toString())
                }
            }
        }
        store.signal.onComplete()
    }
}
