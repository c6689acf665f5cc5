/*
 * Unwraps an award and payment selection for one item key.
 */
package app.checkout3

import checkout.CheckoutAward
import common.ValueHolder

internal class SelectedAward(
    itemKey: String?,
    adjustmentHolder: ValueHolder<*>,
    selectionHolder: ValueHolder<*>
) {
    /**
     * Throws NullPointerException when itemKey is null.
     */
    val itemKey: String = itemKey!!
    val adjustment = adjustmentHolder.value as CheckoutAward?
    val selection = selectionHolder.value as Payment?
}
