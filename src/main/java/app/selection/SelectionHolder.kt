package app.selection

/**
 * Holds the user's current selection. The set is replaced as a whole when the selection changes,
 * and is held by reference, so later changes made to the assigned set show through.
 */
class SelectionHolder {
    @JvmField
    var selectedItems: Set<Any?> = emptySet()
}
