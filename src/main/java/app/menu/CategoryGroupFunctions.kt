package app.menu

/**
 * Rebuilds the recent orders that can be ordered again from the visible menu under the picked
 * filters; the number is how many orders it keeps at most.
 */
typealias CategoryGroupFunctions = MenuFilterCombiner
