/*
 * Reads the saved payment card JSON while holding the store's mutex, returning null when it is
 * missing or cannot be parsed.
 */
package app.checkout

import com.dorvono.peppersdk.model.cards.Card
import kotlinx.coroutines.sync.withLock

suspend fun UserPrefsStore.loadPaymentMethod(): Card? = mutex.withLock {
    val json = preferences.getString("pepper_payment_method_object", null)
    try {
        gson.fromJson(json, Card::class.java)
    } catch (exception: Exception) {
        null
    }
}
