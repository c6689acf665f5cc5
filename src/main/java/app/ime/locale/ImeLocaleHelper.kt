/*
 * Copies a LocaleList2 into an EditorInfo as its hint locales.
 */
package app.ime.locale

import android.view.inputmethod.EditorInfo
import app.locale.LocaleList2

object ImeLocaleHelper {
    fun setLocales(editorInfo: EditorInfo, localeList: LocaleList2) {
        // An empty list clears the hints with null; otherwise each localeKey becomes one platform
        // LocaleList entry, in the same order.
        if (localeList == LocaleList2.EMPTY) {
            editorInfo.hintLocales = null
        } else {
            val mapped = localeList.map { it.localeKey }
            val array = mapped.toTypedArray()
            val localeListArg = android.os.LocaleList(*array)
            editorInfo.hintLocales = localeListArg
        }
    }
}
