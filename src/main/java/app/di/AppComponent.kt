package app.di

import common.CachedTenant
import common.MarkerCoroutine
import dagger.internal.DoubleCheck
import factory.ServiceProvider_Factory
import module.ContextModule
import app.analytics.TenantConfig
import app.analytics.ResourceManager
import app.checkout.bill.OrderSummaryBuilder
import app.checkout.UserPrefsStore
import app.util2.AppUtils
import kotlin.collections.listOf
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import entrypoints.SdkComponent
import entrypoints.AnalyticsManagerComponent
import retained.RetainedComponentEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint
import builders.ViewComponentEntryPoint
import generated.GeneratedComponent

/**
 * The application-level graph. Every binding is a ServiceProvider keyed by an integer id, and the
 * field names do not follow id order.
 */
class AppComponent(
    @JvmField val appContext: ContextModule,
    @JvmField val dependencyModule: MarkerCoroutine
) : BaseComponent, SdkComponent, AnalyticsManagerComponent, RetainedComponentEntryPoint, ServiceComponentBuilderEntryPoint,
    ViewComponentEntryPoint, GeneratedComponent {

    /**
     * The alias hands this component to each provider. ServiceProvider's constructor only stores
     * the id, so the later fields are all assigned before any dependency is looked up.
     */
    @JvmField val self = this

    /**
     * Ids 0–24 go through cachedProvider. Field declaration order does not matter, because a
     * provider reads the other fields only when get() is called.
     */
    @JvmField val resourceManager = ServiceProvider_Factory.cachedProvider(self, 1)
    @JvmField val sharedPreferences = ServiceProvider_Factory.cachedProvider(self, 3)
    @JvmField val gson = ServiceProvider_Factory.cachedProvider(self, 4)
    @JvmField val storageHelper = ServiceProvider_Factory.cachedProvider(self, 2)
    @JvmField val notificationsManager = ServiceProvider_Factory.cachedProvider(self, 5)
    @JvmField val eventBus = ServiceProvider_Factory.cachedProvider(self, 6)
    @JvmField val sdkSettings = ServiceProvider_Factory.cachedProvider(self, 9)
    @JvmField val sdkApi = ServiceProvider_Factory.cachedProvider(self, 10)
    @JvmField val sdkHelper = ServiceProvider_Factory.cachedProvider(self, 8)
    @JvmField val configDataManager = ServiceProvider_Factory.cachedProvider(self, 7)
    @JvmField val appController = ServiceProvider_Factory.cachedProvider(self, 0)
    @JvmField val pluginStorage = ServiceProvider_Factory.cachedProvider(self, 11)
    @JvmField val sdkMessaging = ServiceProvider_Factory.cachedProvider(self, 12)
    @JvmField val analyticsSingleton = ServiceProvider_Factory.cachedProvider(self, 13)
    @JvmField val uiSettingsProvider = ServiceProvider_Factory.cachedProvider(self, 15)
    @JvmField val uiRenderer = ServiceProvider_Factory.cachedProvider(self, 14)
    @JvmField val phoneNumberUtil = ServiceProvider_Factory.cachedProvider(self, 16)
    @JvmField val sessionManager = ServiceProvider_Factory.cachedProvider(self, 17)
    @JvmField val httpClient = ServiceProvider_Factory.cachedProvider(self, 18)
    @JvmField val layoutsCache = ServiceProvider_Factory.cachedProvider(self, 20)
    @JvmField val layoutController = ServiceProvider_Factory.cachedProvider(self, 19)
    @JvmField val deviceInfoProvider = ServiceProvider_Factory.cachedProvider(self, 21)
    @JvmField val markdownRenderer = ServiceProvider_Factory.cachedProvider(self, 23)
    @JvmField val textProcessor = ServiceProvider_Factory.cachedProvider(self, 22)
    @JvmField val imageLoader = ServiceProvider_Factory.cachedProvider(self, 24)
    /**
     * Ids 25–30 wrap ServiceProvider in DoubleCheck.provider directly rather than going through
     * the factory.
     */
    @JvmField val contentFactory = DoubleCheck.provider(ServiceProvider(self, 25))
    @JvmField val resourcesProvider = DoubleCheck.provider(ServiceProvider(self, 26))
    @JvmField val resourceWrapper = DoubleCheck.provider(ServiceProvider(self, 27))
    @JvmField val uiFactory = DoubleCheck.provider(ServiceProvider(self, 28))
    @JvmField val bridgeFactory = DoubleCheck.provider(ServiceProvider(self, 29))
    @JvmField val platformService = DoubleCheck.provider(ServiceProvider(self, 30))

    companion object {
        @JvmStatic
        fun createPhoneSettings(component: AppComponent): CachedTenant {
            val config = component.configDataManager.get() as TenantConfig
            val phoneUtil = component.phoneNumberUtil.get() as PhoneNumberUtil

            // falls back to the region's own calling code when no codes are configured
            val countryCodes = AppUtils.nullIfEmpty(
                config.getCurrentSettings()
                    ?.getPhoneAuthSettings()
                    ?.getSupportedCountryCallingCodes()
            ) ?: listOf.listOf(
                config.getCurrentSettings()
                    ?.getRegionSettings()
                    ?.getPhoneNumberCode()
                    ?: ""
            )

            // The first argument is the region's calling code, or "" when none is configured.
            return CachedTenant(
                config.getCurrentSettings()
                    ?.getRegionSettings()
                    ?.getPhoneNumberCode()
                    ?: "",
                countryCodes as Collection<*>,
                phoneUtil
            )
        }

        @JvmStatic
        fun createStorageHelper(component: AppComponent): OrderSummaryBuilder {
            val resourceManager = component.resourceManager.get() as ResourceManager
            val configDataManager = component.configDataManager.get() as TenantConfig
            val storageHelper = component.storageHelper.get() as UserPrefsStore
            return OrderSummaryBuilder(
                storageHelper,
                configDataManager,
                resourceManager
            )
        }
    }
}
