package localization

import android.content.Context
import android.util.SparseArray
import com.google.gson.Gson
import io.reactivex.subjects.CompletableSubject

/**
 * The downloaded string overrides and what is needed to load and persist them. Lookups fall back
 * to [context]'s own resources for ids missing from [texts] or [quantityTexts].
 */
class AppContextHolder {
    lateinit var context: Context
    lateinit var gson: Gson

    /** Overridden texts by string resource id. */
    @JvmField
    val texts = SparseArray<CharSequence>()

    /** Overridden plurals by resource id: the text for one, then the text for any other quantity. */
    @JvmField
    val quantityTexts = SparseArray<Pair<CharSequence?, CharSequence?>>()

    /** Completes once the overrides have been loaded. */
    @JvmField
    val signal: CompletableSubject = CompletableSubject.create()
}
