/*
 * Pairs a debug config key with its editable, possibly null, value.
 */
package app.debugsettings

import app.debugconfig.DebugConfigKey

internal data class FieldData(
    val field: DebugConfigKey,
    var value: Any?,
)
