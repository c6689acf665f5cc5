package navigation

/**
 * A place in the menu to open on start. [type] 2 is the product [secondId] in the category
 * [firstId]; type 3 is the product [firstId] in the product group [secondId].
 */
data class FocusTarget(val firstId: String, val secondId: String, val type: Int)
