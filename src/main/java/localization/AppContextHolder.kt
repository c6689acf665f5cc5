package localization

import android.content.Context
import android.util.SparseArray
import com.google.gson.Gson
import io.reactivex.subjects.CompletableSubject

/**
 * The downloaded string overrides and what is needed to load and persist them. Lookups fall back
 * to [context]'s own resources for ids missing from [texts] or [quantityTexts]. The graph fills it
 * (binding 13) under its own names: [serializer] is the Gson, [cache] the texts, [secondaryCache]
 * the plurals, [handler] the repository and [settings] the tenant configuration.
 */
class AppContextHolder {
    lateinit var context: Context
    lateinit var gson: Gson

    /** Overridden texts by string resource id. */
    @JvmField
    var texts = SparseArray<CharSequence>()

    /** Overridden plurals by resource id: the text for one, then the text for any other quantity. */
    @JvmField
    var quantityTexts = SparseArray<Pair<CharSequence?, CharSequence?>>()

    /** Completes once the overrides have been loaded. */
    @JvmField
    var signal: CompletableSubject = CompletableSubject.create()

    /** [signal] under the name the loading chain completes it by. */
    val completion: CompletableSubject
        get() = signal

    var handler: Any? = null
    var settings: Any? = null

    var serializer: Gson
        get() = gson
        set(value) {
            gson = value
        }

    @Suppress("UNCHECKED_CAST")
    var cache: SparseArray<*>
        get() = texts
        set(value) {
            texts = value as SparseArray<CharSequence>
        }

    @Suppress("UNCHECKED_CAST")
    var secondaryCache: SparseArray<*>
        get() = quantityTexts
        set(value) {
            quantityTexts = value as SparseArray<Pair<CharSequence?, CharSequence?>>
        }
}
