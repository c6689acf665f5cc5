package origins

/**
 * Where a location selection was started from: the check-in's source (check-in, tabs, ...), the
 * button type that a check-in is made for.
 */
typealias RequestOrigin = buttons.ButtonType
