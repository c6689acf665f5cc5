package app.callbacks

/**
 * The row listener a menu screen hands its [app.filters.MenuAdapter]: kind 6 for the pre-order
 * menu, kind 14 for the menu search.
 */
typealias FragmentCallback = app.filters.DispatchWrapper
