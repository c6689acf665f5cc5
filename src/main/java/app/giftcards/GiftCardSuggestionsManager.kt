package app.giftcards

import android.content.SharedPreferences

/**
 * The gift cards the checkout offers again, kept as a set of keys (card numbers) in [preferences]
 * under [KEY_SUGGESTIONS].
 */
class GiftCardSuggestionsManager(private val preferences: SharedPreferences) {

    /**
     * Stops suggesting [key], e.g. a card found to have no balance left. An unknown key changes
     * nothing.
     */
    fun removeEntry(key: String) {
        val current = preferences.getStringSet(KEY_SUGGESTIONS, null) ?: return
        if (key !in current) return
        // The set returned by getStringSet must not be modified, so a copy is written back.
        preferences.edit().putStringSet(KEY_SUGGESTIONS, current - key).apply()
    }

    companion object {
        const val KEY_SUGGESTIONS = "gift_card_suggestions"
    }
}
