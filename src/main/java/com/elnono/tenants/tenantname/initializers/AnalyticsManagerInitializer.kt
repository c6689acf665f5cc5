/*
 * Sets up the analytics tracker during startup, after LoggingInitializer. It first requires the
 * tenant configuration from the app component, then gives AnalyticsTracker a FirebaseAnalytics
 * instance and returns that object.
 */
package com.elnono.tenants.tenantname.initializers

import android.content.Context
import androidx.startup.Initializer
import app.analytics.AnalyticsTracker
import app.analytics.TenantConfig
import app.di.AppComponent
import com.google.firebase.analytics.FirebaseAnalytics
import entrypoint.AppEntryPoint
import dagger.hilt.android.EntryPointAccessors

class AnalyticsManagerInitializer : Initializer<AnalyticsTracker> {

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(LoggingInitializer::class.java)

    override fun create(context: Context): AnalyticsTracker {
        val application = context.applicationContext
            ?: throw IllegalStateException()
        // The config is fetched only to check that it is non-null. A null config throws
        // UninitializedPropertyAccessException and stops startup.
        if ((EntryPointAccessors.fromApplication(
                application,
                AppEntryPoint::class.java
            ) as AppComponent).configDataManager.get() as TenantConfig? == null
        ) {
            throw UninitializedPropertyAccessException("lateinit property configDataManager has not been initialized")
        }
        AnalyticsTracker.analyticsWrapper = FirebaseAnalytics.getInstance(context)
        return AnalyticsTracker
    }
}
