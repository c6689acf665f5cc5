/*
 * Keeps the set of gift card numbers used for autocomplete, loaded once from preferences at
 * construction and published as a read-only StateFlow. Each change builds a new set and persists
 * it through runOnPreferences with AwardCallback(18, newSet). Only then is the set assigned to the
 * state, so collectors see it.
 */
package checkin

import app.callbacks.AwardCallback
import app.checkout.UserPrefsStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class GiftCardHistory(val storageHelper: UserPrefsStore) {

    /**
     * A missing stored set starts the history empty.
     */
    private val _giftCardHistoryState: MutableStateFlow<Set<String>> =
        MutableStateFlow(
            storageHelper.preferences.getStringSet("gift_card_autocomplete_history", null) ?: emptySet()
        )

    val giftCardHistory: StateFlow<Set<String>> = _giftCardHistoryState.asStateFlow()

    /** Remembers [number] for the gift-card autocomplete; a number already kept changes nothing. */
    fun putEntry(number: String) {
        val currentSet = _giftCardHistoryState.value
        if (number !in currentSet) {
            val newSet = currentSet.plus(number)
            // Persisted before it is published, as in removeEntry.
            storageHelper.editPreferences(
                storageHelper.preferences,
                false,
                AwardCallback(18, newSet)
            )
            _giftCardHistoryState.value = newSet
        }
    }

    /**
     * Drops number from the history; a number that is not kept changes nothing.
     */
    fun removeEntry(number: String) {
        val currentSet = _giftCardHistoryState.value
        if (number in currentSet) {
            val updatedSet = currentSet.minus(number)
            val newSet = updatedSet
            storageHelper.editPreferences(
                storageHelper.preferences,
                false,
                AwardCallback(18, newSet)
            )
            // The new set lacks one number that the old set had, so it is unequal to the old one
            // and the StateFlow emits it to collectors.
            _giftCardHistoryState.value = newSet
        }
    }

}

/** Edits [preferences] through [UserPrefsStore.runOnPreferences]. */
private fun UserPrefsStore.editPreferences(
    preferences: android.content.SharedPreferences,
    commit: Boolean,
    function: (Any?) -> Any?,
) = runOnPreferences(preferences, commit, function)
