/*
 * Has no dependencies and only looks up the application's AppEntryPoint. Initializers that list it
 * can therefore reach the dependency graph.
 */
package com.elnono.tenants.tenantname.initializers

import android.content.Context
import androidx.startup.Initializer
import entrypoint.AppEntryPoint
import dagger.hilt.android.EntryPointAccessors

class DependencyGraphInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context): Unit {
        val application = context.applicationContext
            ?: throw IllegalStateException()
        EntryPointAccessors.fromApplication(application, AppEntryPoint::class.java)
    }
}
