package app.navigation

/** Something a screen switches on and off as navigation allows, such as its menu. */
interface ToggleTarget {
    var enabled: Boolean
}
