// Stand-in for the Smartlook SDK's event properties (see ../Smartlook.kt): string values by name.
package com.smartlook.android.core.api.model

class Properties {
    val values = linkedMapOf<String, String>()

    fun putString(name: String, value: String): Properties {
        values[name] = value
        return this
    }
}
