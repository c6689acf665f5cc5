package app.locations2

import android.view.MenuItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether the locations screen shows an error, as a flow of that flag, together with the cart menu
 * item it governs: the cart is offered only while there is no error.
 */
class ErrorMenuState : Flow<Boolean> {

    private val hasError = MutableStateFlow(false)

    private var cartItem: MenuItem? = null

    /** The current flag. */
    val value: Boolean
        get() = hasError.value

    override suspend fun collect(collector: FlowCollector<Boolean>) = hasError.collect(collector)

    /** Takes [item] as the cart menu item (null when the menu has none) and shows it unless in error. */
    fun update(item: MenuItem?) {
        cartItem = item
        item?.isVisible = !hasError.value
    }

    /** Sets the error flag; the cart item, if any, hides while it is set. */
    fun setError(error: Boolean) {
        hasError.value = error
        cartItem?.isVisible = !error
    }
}
