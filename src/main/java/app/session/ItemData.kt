package app.session

import androidx.annotation.StringRes
import com.dorvono.peppersdk.model.events.Action
import com.dorvono.peppersdk.model.events.ActionType

/**
 * One row of the activity history, built from an [Action].
 *
 * @property iconRes string resource of the row's icon glyph.
 * @property addFeesMessageText whether the row notes that fees may apply to the amount.
 */
data class ItemData(
    val id: String,
    @StringRes val iconRes: Int,
    val title: String,
    val subtitle: CharSequence,
    val addFeesMessageText: Boolean,
    val action: Action,
) {
    /**
     * Rows whose amount may carry fees, and cashback and discount rows that name their order (by
     * number, as the history's click handler reads it), show the info image and open when tapped.
     */
    val hasImage: Boolean get() = addFeesMessageText ||
        (action.actionType == ActionType.SIMPLE_CASHBACK || action.actionType == ActionType.SIMPLE_DISCOUNT) &&
        (action.metadata["order"] as? Map<*, *>)?.get("id") is Double
}
