/*
 * Resolves plural texts from the override store, falling back to the app's resources. Formats
 * texts either by {{key}} placeholders or by String.format. storage must be assigned before any
 * call, because reading an unset lateinit throws.
 */
package app.localization

import app.placeholder.Placeholder
import java.util.Locale
import java.util.regex.Pattern
import localization.AppContextHolder

object LocalizableStrings {
    lateinit var storage: AppContextHolder

    var enabled: Boolean = false

    fun getQuantityText2(resId: Int, quantity: Int): CharSequence {
        val store = this.storage
        val pair = store.quantityTexts.get(resId)
        val s: CharSequence = if (pair != null) {
            // A quantity of 1 or -1 picks the first text and any other quantity, for example 3,
            // picks the second. A null choice falls back to the resource.
            val text = if (quantity != -1 && quantity != 1) pair.second else pair.first
            text ?: store.context.resources.getQuantityText(resId, quantity)
        } else {
            store.context.resources.getQuantityText(resId, quantity)
        }
        // {{s}} and {{S}} are plural suffixes, dropped when the quantity is one
        if (s.contains("{{s}}", true)) {
            // The check ignores case, so a text containing only {{S}} is rewritten too.
            return Pattern.compile("\\{\\{s\\}\\}").matcher(s)
                .replaceAll(if (quantity == 1) "" else "s").let {
                    Pattern.compile("\\{\\{S\\}\\}").matcher(it)
                        .replaceAll(if (quantity == 1) "" else "S")
                }
        }
        return s
    }

    fun format(format: CharSequence, vararg formatArgs: Any): String {
        // With no arguments, all is true, so the text comes back unchanged.
        return if (formatArgs.all { it is Placeholder }) {
            var updatedFormat = format.toString()
            formatArgs.forEach { placeholder ->
                placeholder as Placeholder
                updatedFormat = updatedFormat.replace("{{${placeholder.key}}}", placeholder.placeholderValue)
            }
            updatedFormat
        } else {
            String.format(Locale.getDefault(), format.toString(), *formatArgs)
        }
    }
}
