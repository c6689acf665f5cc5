package flowutils

import app.session.Product

/** The quantity counter: the [quantity] chosen, changeable while the variant can be ordered ([enabled]). */
data class QuantityState(val quantity: Int, val enabled: Boolean)

/**
 * The add actions of the product screen: [variant] times [quantity], for a new add or an [editing] of a basket item;
 * the add button works once the selection is complete and the quantity is above zero.
 */
data class ActionsState(val editing: Boolean, val quantity: Int, val variant: Product?, val selectionComplete: Boolean) {
    val addEnabled: Boolean get() = selectionComplete && quantity > 0
}

/**
 * What the product screen renders: whether the selected variant can be [available] ordered, the
 * [actions], whether a full basket is reported as an error ([basketFullErrorEnabled]) and whether
 * a basket item is edited.
 */
data class ProductDetailsUiState(
    val available: Boolean,
    val actions: ActionsState,
    val basketFullErrorEnabled: Boolean,
    val editing: Boolean,
)
