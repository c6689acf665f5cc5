/*
 * After the dependency graph and logging initializers, fetches the SDK from the app component and
 * sets its environment label from the tenant configuration. It then returns the SDK as the
 * initializer result.
 */
package com.elnono.tenants.tenantname.initializers

import android.content.Context
import androidx.startup.Initializer
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.di.AppComponent
import entrypoint.AppEntryPoint
import dagger.hilt.android.EntryPointAccessors
import sdk.PepperSdk

class PepperSdkInitializer : Initializer<PepperSdk> {


    lateinit var pepperSdk: PepperSdk

    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(
            DependencyGraphInitializer::class.java,
            LoggingInitializer::class.java
        )


    override fun create(context: Context): PepperSdk {
        val application = context.applicationContext
            ?: throw IllegalStateException()
        val appComponent = EntryPointAccessors.fromApplication(application, AppEntryPoint::class.java) as AppComponent
        // A null here fails on the non-null cast instead of raising the
        // UninitializedPropertyAccessException used for the config below.
        pepperSdk = appComponent.sdkSettings.get() as PepperSdk
        appComponent.resourceManager.get() as ResourceManager?

        val configDataManager = appComponent.configDataManager.get() as TenantConfig?
            ?: throw UninitializedPropertyAccessException("lateinit property configDataManager has not been initialized")
        val environmentLabel = configDataManager.environmentLabel

        // The label is applied before the SDK is returned, so initializers that depend on this one
        // see it already set.
        pepperSdk.setEnvironmentLabel(environmentLabel)

        return pepperSdk
    }
}
