/*
 * A Resources subclass that, while LocalizableStrings.enabled is set, answers text and plural
 * lookups from override tables before the packaged values; when disabled, each override defers to
 * Resources. Plain texts are looked up in StringOverrides.strings first, then in the store's
 * texts, then through the store's context. Plurals go through LocalizableStrings.getQuantityText2.
 */
package app.localization

import android.content.res.Resources
import overrides.StringOverrides

/**
 * Shares the assets, display metrics and configuration of the given resources, so ids resolve to
 * the same entries.
 */
class LocalizedResources(resources: Resources) : Resources(resources.assets, resources.displayMetrics, resources.configuration) {

    override fun getQuantityText(id: Int, quantity: Int): CharSequence {
        return if (LocalizableStrings.enabled) {
            LocalizableStrings.getQuantityText2(id, quantity)
        } else {
            super.getQuantityText(id, quantity)
        }
    }

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any): String {
        return if (LocalizableStrings.enabled) {
            val quantityText = LocalizableStrings.getQuantityText2(id, quantity)

            // With no arguments the text is returned as is, so format specifiers such as %d stay
            // literal.
            if (formatArgs.isEmpty()) {
                quantityText
            } else {
                LocalizableStrings.format(quantityText, *formatArgs)
            }.toString()
        } else {
            super.getQuantityString(id, quantity, *formatArgs)
        }
    }

    override fun getString(id: Int, vararg formatArgs: Any): String {
        if (LocalizableStrings.enabled) {
            val predefined = StringOverrides.strings
            // indexOfKey is negative when the id has no entry.
            val text: CharSequence = if (predefined.indexOfKey(id) >= 0) {
                predefined.get(id)
            } else {
                val store = LocalizableStrings.storage
                store.texts.get(id) ?: store.context.getText(id)
            }

            return if (formatArgs.isEmpty()) {
                text
            } else {
                LocalizableStrings.format(text, *formatArgs)
            }.toString()
        } else {
            return super.getString(id, *formatArgs)
        }
    }

    override fun getText(id: Int): CharSequence {
        return if (LocalizableStrings.enabled) {
            val predefined = StringOverrides.strings
            if (predefined.indexOfKey(id) >= 0) {
                val text: CharSequence = predefined.get(id)
                text
            } else {
                val store = LocalizableStrings.storage
                store.texts.get(id) ?: store.context.getText(id)
            }
        } else {
            super.getText(id)
        }
    }
}
