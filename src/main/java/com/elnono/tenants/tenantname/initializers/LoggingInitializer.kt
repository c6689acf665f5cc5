/*
 * Plants a CrashlyticsTree in Timber after the dependency graph initializer has run, so later
 * Timber calls reach it, and returns the AppLogger object.
 */
package com.elnono.tenants.tenantname.initializers

import android.content.Context
import androidx.startup.Initializer
import app.logging.CrashlyticsTree
import entrypoint.AppEntryPoint
import dagger.hilt.android.EntryPointAccessors
import logger.AppLogger
import timber.log.Timber

class LoggingInitializer : Initializer<AppLogger> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(DependencyGraphInitializer::class.java)
    }

    override fun create(context: Context): AppLogger {
        val application = context.applicationContext
            ?: throw IllegalStateException()
        // The entry point is only looked up here; its result is not used.
        EntryPointAccessors.fromApplication(application, AppEntryPoint::class.java)

        Timber.plant(CrashlyticsTree())

        return AppLogger
    }
}
