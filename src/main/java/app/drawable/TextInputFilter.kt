package app.drawable

import android.text.InputFilter
import android.text.Spanned

/** Keeps emoji and other symbol characters out of name fields; letters, digits and punctuation pass. */
class TextInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder(end - start)
        var i = start
        while (i < end) {
            val codePoint = Character.codePointAt(source, i)
            val type = Character.getType(codePoint)
            if (type != Character.OTHER_SYMBOL.toInt() && type != Character.SURROGATE.toInt() && type != Character.PRIVATE_USE.toInt()) {
                kept.appendCodePoint(codePoint)
            }
            i += Character.charCount(codePoint)
        }
        // null keeps the input unchanged, which also preserves its spans.
        return if (kept.length == end - start) null else kept
    }
}
