package app.request

import types.ModuleCategory

/**
 * Posted when the modules of one category must be refreshed. A deferred event lets a visible
 * screen wait until it is started before reloading.
 */
data class TabSelectedEvent(val moduleType: ModuleCategory, val deferred: Boolean = false) {

    /** The category whose modules are refreshed: the same as [moduleType]. */
    val type: ModuleCategory
        get() = moduleType
}
