package app.menu.filter

/**
 * What an [OrderingUIFocusAction] brings into view on the ordering screen.
 */
enum class FocusActionType {
    CATEGORY,
    PRODUCT,
    PRODUCT_GROUP,
}
