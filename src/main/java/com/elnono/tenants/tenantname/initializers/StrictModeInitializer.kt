/*
 * Registers a startup initializer that has no dependencies and whose create does nothing.
 */
package com.elnono.tenants.tenantname.initializers

import android.content.Context
import androidx.startup.Initializer

class StrictModeInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> {

        return emptyList()
    }

    override fun create(context: Context) {
    }
}
