/*
 * Holds the app's dependency graph as one Provider field per binding. Each field comes from
 * ServiceProvider_Factory.cachedProvider with this component and a numeric id that matches a
 * branch of ServiceProvider.get. ServiceProvider builds each object by reading other provider
 * fields of this component, so bindings chain through the ids: the order manager (11), for
 * example, reads the preferences store (2), the bus (6) and the tenant config (7). Alias fields
 * expose the same provider objects under the names other graphs read, and typed override providers
 * cast the raw values for the Hilt entry point interfaces. The retained-activity and service
 * builders pass this component to the child graphs they create, so those graphs read these
 * bindings.
 */
package app.di

import common.CachedTenant
import common.MarkerCoroutine
import dagger.internal.DoubleCheck
import android.content.SharedPreferences
import app.error.handling.ErrorHandler
import app.localization.LocalizableStrings
import app.localization.LocalizedResources
import app.theme.ThemeTinter
import app.analytics.UiSettingsStore
import okhttp3.OkHttpClient
import app.modulecache.ModuleRepository
import app.state.LayoutCache
import app.state.LocationTracker
import app.state.ManagerBundle
import app.state.StorageBundle
import checkin.InstanceIdManager
import checkin.HttpHost
import checkin.TemplateFiller
import checkin.SessionValidator
import checkin.VibrationHelper
import handlers.PepperEventHandler
import markdown.FontFamily
import com.google.gson.Gson
import app.checkout.PepperRepository
import dagger.internal.Provider
import android.app.Service
import app.api.VersionApi
import checkin.CurrentOrderManager
import checkin.TabTrackingManager
import checkin.NotificationHelper
import checkin.UserPushUpdater
import com.squareup.otto.Bus
import components.ServiceComponentImpl
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import sdk.PepperSdk
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import versioning.VersioningProvider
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
import dagger.hilt.internal.GeneratedComponent

class AppComponent(
    @JvmField val appContext: ContextModule,
    @JvmField val dependencyModule: MarkerCoroutine
) : BaseComponent, SdkComponent, AnalyticsManagerComponent, RetainedComponentEntryPoint, ServiceComponentBuilderEntryPoint,
    ViewComponentEntryPoint, GeneratedComponent, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /** Hilt's fragment getContext() fix: the app binds no flag, so Hilt's default holds. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * Lets the anonymous builder objects below name this component, since inside them this refers
     * to the builder itself.
     */
    @JvmField val self = this

    /**
     * The ids are not in declaration order: storageHelper is 2 but is declared after 3 and 4.
     * ServiceProvider.get looks up the fields it needs when it runs, not when the provider is
     * made. An id changed here must still match its branch in ServiceProvider.get, because an id
     * with no branch makes get throw AssertionError.
     */
    @JvmField val resourceManager: Provider<ResourceManager> = ServiceProvider_Factory.cachedProvider(self, 1)
    @JvmField val sharedPreferences: Provider<SharedPreferences> = ServiceProvider_Factory.cachedProvider(self, 3)
    @JvmField val gson: Provider<Gson> = ServiceProvider_Factory.cachedProvider(self, 4)
    @JvmField val storageHelper: Provider<UserPrefsStore> = ServiceProvider_Factory.cachedProvider(self, 2)
    @JvmField val notificationsManager: Provider<NotificationHelper> = ServiceProvider_Factory.cachedProvider(self, 5)
    @JvmField val eventBus: Provider<Bus> = ServiceProvider_Factory.cachedProvider(self, 6)
    /**
     * Id 9 builds the SDK with its disk cache, user agent, token and base URL; httpClient (18) and
     * versioningProviderProvider both read through it.
     */
    @JvmField val sdkSettings: Provider<PepperSdk> = ServiceProvider_Factory.cachedProvider(self, 9)
    @JvmField val sdkApi: Provider<ErrorHandler> = ServiceProvider_Factory.cachedProvider(self, 10)
    @JvmField val sdkHelper: Provider<PepperRepository> = ServiceProvider_Factory.cachedProvider(self, 8)
    @JvmField val configDataManager: Provider<TenantConfig> = ServiceProvider_Factory.cachedProvider(self, 7)
    @JvmField val appController: Provider<TabTrackingManager> = ServiceProvider_Factory.cachedProvider(self, 0)
    @JvmField val pluginStorage: Provider<CurrentOrderManager> = ServiceProvider_Factory.cachedProvider(self, 11)
    @JvmField val sdkMessaging: Provider<PepperEventHandler> = ServiceProvider_Factory.cachedProvider(self, 12)
    @JvmField val analyticsSingleton: Provider<LocalizableStrings> = ServiceProvider_Factory.cachedProvider(self, 13)
    @JvmField val uiSettingsProvider: Provider<UiSettingsStore> = ServiceProvider_Factory.cachedProvider(self, 15)
    @JvmField val uiRenderer: Provider<ThemeTinter> = ServiceProvider_Factory.cachedProvider(self, 14)
    @JvmField val phoneNumberUtil: Provider<PhoneNumberUtil> = ServiceProvider_Factory.cachedProvider(self, 16)
    @JvmField val sessionManager: Provider<UserPushUpdater> = ServiceProvider_Factory.cachedProvider(self, 17)
    @JvmField val httpClient: Provider<OkHttpClient> = ServiceProvider_Factory.cachedProvider(self, 18)
    @JvmField val layoutsCache: Provider<LayoutCache> = ServiceProvider_Factory.cachedProvider(self, 20)
    @JvmField val layoutController: Provider<ModuleRepository> = ServiceProvider_Factory.cachedProvider(self, 19)
    @JvmField val deviceInfoProvider: Provider<InstanceIdManager> = ServiceProvider_Factory.cachedProvider(self, 21)
    @JvmField val markdownRenderer: Provider<FontFamily> = ServiceProvider_Factory.cachedProvider(self, 23)
    @JvmField val textProcessor: Provider<HttpHost> = ServiceProvider_Factory.cachedProvider(self, 22)
    @JvmField val imageLoader: Provider<ManagerBundle> = ServiceProvider_Factory.cachedProvider(self, 24)
    /**
     * Ids 25–30 are bound the same way.
     */
    @JvmField val contentFactory: Provider<TemplateFiller> = ServiceProvider_Factory.cachedProvider(self, 25)
    @JvmField val resourcesProvider: Provider<LocationTracker> = ServiceProvider_Factory.cachedProvider(self, 26)
    @JvmField val resourceWrapper: Provider<LocalizedResources> = ServiceProvider_Factory.cachedProvider(self, 27)
    @JvmField val uiFactory: Provider<StorageBundle> = ServiceProvider_Factory.cachedProvider(self, 28)
    @JvmField val bridgeFactory: Provider<SessionValidator> = ServiceProvider_Factory.cachedProvider(self, 29)
    @JvmField val platformService: Provider<VibrationHelper> = ServiceProvider_Factory.cachedProvider(self, 30)

    /** The same bindings under the names that the activity and fragment graphs read. */
    @JvmField val instanceIdManager = deviceInfoProvider
    /**
     * Each alias copies the provider reference while the component is constructed, so it must stay
     * declared below its source field. Initializers run top to bottom, and reading a field whose
     * initializer has not yet run would not give the provider. An alias and its source are the
     * same Provider object, so both return whatever that provider returns.
     */
    @JvmField val currentOrderManager = pluginStorage
    @JvmField val currentSession = resourcesProvider
    @JvmField val uiDecorator = uiRenderer
    /** The theme tinter's provider under the name the country picker's injection reads. */
    @JvmField val uiDecoratorProvider = uiRenderer
    @JvmField val resources = resourceWrapper
    @JvmField val vibrationHelper = platformService
    @JvmField val userPushUpdater = sessionManager
    @JvmField val urlWrapManager = contentFactory
    @JvmField val uiSettingsManager = uiSettingsProvider
    @JvmField val storageBundle = uiFactory
    @JvmField val managerBundle = imageLoader
    @JvmField val layoutFetcher = layoutController
    @JvmField val gsonProvider = gson
    /** The same bindings under the names that the injected fragment bases (Java) read. */
    @JvmField val resourceManagerProvider = resourceManager
    @JvmField val iResourceManagerProvider = resourceManager
    @JvmField val configProvider = configDataManager
    @JvmField val themeTinter = uiRenderer
    @JvmField val themeTinterProvider = uiRenderer
    @JvmField val userPrefsStore = storageHelper
    /** The theme tinter's and the preferences store's providers, as the debug settings sheet reads them. */
    @JvmField val uiRendererProvider = uiRenderer
    @JvmField val storageHelperProvider = storageHelper
    /** Where the tenant's documents are fetched from, under the name the reward details read. */
    @JvmField val dataLoader = textProcessor

    /**
     * Delegates to the companion's static version, passing this component; each call builds a new
     * CachedTenant from the tenant settings current at that moment.
     */
    fun createPhoneSettings(): CachedTenant = createPhoneSettings(this)

    /**
     * Each call builds a new OrderSummaryBuilder rather than reusing a provider's value; the same
     * helper also feeds AppController in ServiceProvider id 0.
     */
    fun createOrderSummaryBuilder(): OrderSummaryBuilder = createStorageHelper(this)

    /**
     * These overrides give the entry point interfaces typed providers. Each get delegates to the
     * raw field provider and casts, so a binding of the wrong type fails here with
     * ClassCastException.
     */
    override val configDataManagerProvider: Provider<TenantConfig> =
        Provider { configDataManager.get() as TenantConfig }
    override val currentOrderManagerProvider: Provider<CurrentOrderManager> =
        Provider { pluginStorage.get() as CurrentOrderManager }
    override val tabTrackingManagerProvider: Provider<TabTrackingManager> =
        Provider { appController.get() as TabTrackingManager }
    /**
     * DoubleCheck.provider memoizes, so the VersioningProvider is built once, on the first get,
     * from the SDK's VersionApi and the bus. appContext.context must be set by then, or the !!
     * throws NullPointerException.
     */
    override val versioningProviderProvider: Provider<VersioningProvider> = DoubleCheck.provider(Provider {
        VersioningProvider(appContext.context!!, (sdkSettings.get() as PepperSdk).api(VersionApi::class.java), eventBus.get() as Bus)
    })

    /**
     * Typed wrappers like the overrides above, exposed as plain fields; fcmTokenManagerProvider
     * wraps id 17, the push updater.
     */
    @JvmField val userPrefsStoreProvider: Provider<UserPrefsStore> = Provider { storageHelper.get() as UserPrefsStore }
    @JvmField val eventBusProvider: Provider<Bus> = Provider { eventBus.get() as Bus }
    @JvmField val notificationsManagerProvider: Provider<NotificationHelper> =
        Provider { notificationsManager.get() as NotificationHelper }
    @JvmField val fcmTokenManagerProvider: Provider<UserPushUpdater> = Provider { sessionManager.get() as UserPushUpdater }

    /** Each activity's retained graph, which then builds the activity's own graph. */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
        // Each call of retainedComponentBuilder makes a new builder object, so a holder set here
        // belongs to that one build only.
        private var holder: SavedStateHandleHolder? = null

        override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder =
            apply { this.holder = holder }

        // savedStateHandleHolder must be called before build; with no holder set, checkNotNull
        // throws IllegalStateException.
        override fun build(): ActivityRetainedComponent = ParentComponent(self, checkNotNull(holder))
    }

    /** A started service (the push service) reads the app's singletons through its own component. */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
        // The service passed in is not kept, and each build returns a new ServiceComponentImpl
        // over this component.
        override fun service(service: Service): ServiceComponentBuilder = this
        override fun build(): ServiceComponent = ServiceComponentImpl(self)
    }

    companion object {
        /**
         * Pairs a default calling code with the list of selectable codes. For example, with no
         * supported codes configured and region code "44", the list is ["44"] and the default is
         * "44".
         */
        @JvmStatic
        fun createPhoneSettings(component: AppComponent): CachedTenant {
            // Both values come from this component's providers: id 7 for the tenant config and id
            // 16 for the phone library.
            val config = component.configDataManager.get() as TenantConfig
            val phoneUtil = component.phoneNumberUtil.get() as PhoneNumberUtil

            // falls back to the region's own calling code when no codes are configured
            val countryCodes = AppUtils.nullIfEmpty(
                config.getCurrentSettings()
                    ?.getPhoneAuthSettings()
                    ?.getSupportedCountryCallingCodes()
            ) ?: listOf(
                config.getCurrentSettings()
                    ?.getRegionSettings()
                    ?.getPhoneNumberCode()
                    ?: ""
            )

            // The region's code is read a second time for the first argument, so when no codes are
            // configured both arguments carry the same code. If the current settings are null,
            // that code becomes an empty string in both places.
            return CachedTenant(
                config.getCurrentSettings()
                    ?.getRegionSettings()
                    ?.getPhoneNumberCode()
                    ?: "",
                countryCodes as Collection<*>,
                phoneUtil
            )
        }

        /**
         * Builds a new OrderSummaryBuilder on every call from the resource manager (1), the tenant
         * config (7) and the preferences store (2); ServiceProvider id 0 and
         * createOrderSummaryBuilder both call it.
         */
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
