package checkin

import android.util.Pair
import app.checkout.UserPrefsStore
import java.util.regex.Matcher
import java.util.regex.Pattern

class TemplateFiller(
        private val storageHelper: UserPrefsStore
) {

    fun fillPlaceholders(message: String?, fields: Map<PlaceholderKey, String?>?): String? {
        if (message == null) return null
        val buffer = StringBuffer()
        val matcher = placeholderPattern.value.toPattern().matcher(message)
        while (matcher.find()) {
            val match = matcher.group()
            val key = PlaceholderKey.findKey(match)
            // Given fields win over the stored user's values, even when they hold null
            val replacement = when {
                // A match that maps to no key is removed from the message.
                key == null -> ""
                fields != null && fields.containsKey(key) -> fields[key] ?: ""
                else -> key.getValue(storageHelper.readUser()) ?: ""
            }
            // quoteReplacement keeps "$" and "\" in values literal.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement))
        }
        matcher.appendTail(buffer)
        // The buffer is empty only when the message is empty, so the input is returned as-is.
        return if (buffer.isNotEmpty()) buffer.toString() else message
    }

    companion object {

        // Matches any of the known placeholder keys
        private val placeholderPattern = lazy {
            // The keys are quoted so that regex metacharacters in them match literally.
            PlaceholderKey.entries.joinToString("|") { Pattern.quote(it.key) }
        }

        fun pairsToMap(vararg pairs: Pair<PlaceholderKey, String?>) =
                pairs.asList().associate { it.first to it.second }

        /** The pairs of [pairs] as a map from placeholder to value. */
        @JvmName("pairsArrayToMap")
        fun pairsToMap(pairs: Array<out Pair<out PlaceholderKey, out String?>>): Map<PlaceholderKey, String?> =
                pairs.associate { it.first to it.second }

    }


    /** Fills the placeholders of [url], a link a screen is about to open; see [fillPlaceholders]. */
    fun wrap(url: String?, fields: Map<PlaceholderKey, String?>?): String? = fillPlaceholders(url, fields)
}

private fun UserPrefsStore.readUser() = getUser()

/** The placeholders a template may hold: the booking ids of a location. */
typealias PlaceholderKey = BookingParam
