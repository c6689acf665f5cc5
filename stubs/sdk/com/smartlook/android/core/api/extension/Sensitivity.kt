// Stand-in for the Smartlook SDK's masking extensions (see ../Smartlook.kt): remembers which view
// classes and views are to be hidden in recordings.
package com.smartlook.android.core.api.extension

import android.view.View
import java.util.WeakHashMap

private val sensitiveClasses = mutableSetOf<Class<out View>>()
private val sensitiveViews = WeakHashMap<View, Boolean>()

var Class<out View>.isSensitive: Boolean
    get() = this in sensitiveClasses
    set(value) {
        if (value) sensitiveClasses += this else sensitiveClasses -= this
    }

fun View.setSensitive(sensitive: Boolean) {
    sensitiveViews[this] = sensitive
}

val View.isSensitive: Boolean
    get() = sensitiveViews[this] ?: javaClass.isSensitive
