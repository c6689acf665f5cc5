package app.di

import checkin.CurrentOrderManager
import checkin.TabTrackingManager
import app.analytics.TenantConfig
import dagger.internal.Provider
import entrypoint.AppEntryPoint
import versioning.VersioningProvider

/**
 * What the application takes from its graph when it starts (TenantApplication.injectDependencies).
 * It is also the start-up code's entry point into the graph.
 */
interface BaseComponent : AppEntryPoint {
    val tabTrackingManagerProvider: Provider<TabTrackingManager>
    val configDataManagerProvider: Provider<TenantConfig>
    val currentOrderManagerProvider: Provider<CurrentOrderManager>
    val versioningProviderProvider: Provider<VersioningProvider>
}
