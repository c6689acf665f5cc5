/*
 * Builds the object for each binding id of AppComponent: get switches on providerId and constructs
 * that object from the component's other provider fields. One call can therefore set off a chain;
 * id 7 (tenant config), for example, reads 8 (repository), which reads 9 (SDK) and 10 (error
 * handler). get keeps no state of its own, so each call to a constructing branch makes a new
 * object, while ids 3, 4, 13 and 18 return objects obtained elsewhere. Branches that use
 * component.appContext.context apply !! to it, and an id with no branch throws AssertionError.
 */
package app.di

import com.elnono.tenants.tenantname.R
import animation.AnimationLog
import common.IndexedHandler
import common.MarkerCoroutine
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import favorites.FavoriteRepository
import markdown.FontFamily
import markdown.MarkdownPlugin
import markdown.MarkdownRegistry
import markdowncore.CorePlugin
import markdowncore.MarkdownTheme
import markdownext.AppMarkdownPlugin
import localization.AppContextHolder
import app.theme.ThemeTinter
import network.HttpCacheClient
import okhttp3.OkHttpClient
import app.error.handling.ErrorHandler
import checkin.TemplateFiller
import checkin.VibrationHelper
import checkin.CurrentOrderManager
import checkin.SessionValidator
import checkin.UserPushUpdater
import checkin.HttpHost
import checkin.NotificationHelper
import checkin.InstanceIdManager
import services.AppController
import com.squareup.otto.Bus
import app.request.EventBus
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import markdown.MarkdownBuilderState
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.analytics.UiSettingsStore
import app.localization.LocalizableStrings
import app.localization.LocalizedContextWrapper
import app.localization.LocalizedResources
import app.state.LayoutCache
import app.state.LocationTracker
import app.state.StorageBundle
import app.state.ManagerBundle
import app.modulecache.ModuleRepository
import app.ime.locale.FieldValidator
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import handlers.PepperEventHandler
import androidx.appcompat.view.ContextThemeWrapper
import parsing.BlockParserRegistry
import parsing.InlineParserContext
import parsers.ParserFactory
import com.google.gson.Gson
import com.dorvono.peppersdk.model.view.UIProperties
import io.reactivex.subjects.CompletableSubject
import android.content.SharedPreferences
import android.os.Build
import android.os.StatFs
import android.util.SparseArray
import android.widget.TextView
import java.io.File
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.logging.Logger
import java.util.regex.Pattern
import sdk.PepperSdk
import view.ViewContext

class ServiceProvider(@JvmField val component: AppComponent, pId: Int) : Provider<Any> {
    @JvmField val providerId: Int = pId

    /**
     * Branches ending in return leave get directly, and the others yield the when's value; both
     * produce get's result the same way. Callers cast the Any result, so each branch's object must
     * match the type declared on the AppComponent field with the same id.
     */
    override fun get(): Any {
        return when (providerId) {
            // AppComponent's appController field (id 0) is typed TabTrackingManager and its
            // override casts to that type, so AppController has to remain a TabTrackingManager.
            // The OrderSummaryBuilder argument is built fresh by createStorageHelper.
            0 -> {
                val context = component.appContext.context!!

                return AppController(
                    context,
                    component.resourceManager.get() as ResourceManager,
                    component.storageHelper.get() as UserPrefsStore,
                    component.notificationsManager.get() as NotificationHelper,
                    component.eventBus.get() as Bus,
                    AppComponent.createStorageHelper(component),
                    component.configDataManager.get() as TenantConfig,
                    component.sdkHelper.get() as PepperRepository
                )
            }
            // The application context is first wrapped by LocalizedContextWrapper and then themed
            // with the manifest's application theme. The resources and themed attributes that
            // ResourceManager reads therefore come through both wrappers.
            1 -> {
                val context = component.appContext.context!!
                ResourceManager(ContextThemeWrapper(LocalizedContextWrapper(context), context.applicationInfo.theme))
            }
            2 -> UserPrefsStore(
                component.sharedPreferences.get() as SharedPreferences,
                component.gson.get() as Gson
            )
            // Opens the file named after the package plus "_preferences", the name
            // PreferenceManager uses for default preferences, in private mode (0); UserPrefsStore
            // (id 2) wraps it together with id 4's Gson.
            3 -> {
                val context = component.appContext.context!!
                context.getSharedPreferences(context.packageName + "_preferences", 0)
            }
            // Not built here: this returns the gson held by HttpCacheClient.
            4 -> HttpCacheClient.gson
            5 -> {
                val context = component.appContext.context!!
                NotificationHelper(context, component.resourceManager.get() as ResourceManager)
            }
            6 -> EventBus()
            7 -> TenantConfig(
                component.resourceManager.get() as ResourceManager,
                component.sdkHelper.get() as PepperRepository,
                component.storageHelper.get() as UserPrefsStore
            )
            8 -> PepperRepository(
                component.storageHelper.get() as UserPrefsStore,
                component.sdkSettings.get() as PepperSdk,
                component.eventBus.get() as Bus,
                component.sdkApi.get() as ErrorHandler
            )
            9 -> {
                val context = component.appContext.context!!
                val storageHelper = component.storageHelper.get() as UserPrefsStore

                // The SDK's disk cache lives in a directory under the app's cache dir, created
                // first so that StatFs below gets an existing path.
                val file = File(context.getApplicationContext().getCacheDir(), "api-sdk-cache")
                if (!file.exists()) {
                    file.mkdirs()
                }

                var cacheSize = 0x500000L // 5 MB
                try {
                    // Sizes the cache at one fiftieth of the filesystem that holds it. StatFs
                    // throws IllegalArgumentException for a bad path, which leaves the 5 MB
                    // default in place.
                    val statFs = StatFs(file.absolutePath)
                    cacheSize = (statFs.blockCountLong * statFs.blockSizeLong) / 50L
                } catch (ignored: IllegalArgumentException) {
                }

                // Clamps the size to between 5 MB and 50 MB. For example, a 64 GB volume gives
                // about 1.3 GB and is cut to 50 MB, while a 100 MB volume gives 2 MB and is raised
                // to 5 MB.
                val max = Math.max(Math.min(cacheSize, 0x3200000L), 0x500000L)
                val sdkCache = PepperSdk(
                    context.getString(R.string.pepper_sdk_token),
                    file,
                    max
                )
                val availableRestaurantName: String = context.getString(R.string.availableRestaurantName)
                val charset: Charset = StandardCharsets.UTF_8
                // Makes the app name fit a user-agent token. The UTF-8 round trip replaces
                // characters it cannot encode, ü and é become u and e, and then every run of other
                // non-alphanumerics is removed. For example, "Café Müller" becomes "CafeMuller"
                // and "Köln" becomes "Kln".
                var fixedText = charset.decode(charset.encode(availableRestaurantName)).toString()
                fixedText = Pattern.compile("ü").matcher(fixedText).replaceAll("u")
                fixedText = Pattern.compile("é").matcher(fixedText).replaceAll("e")
                fixedText = Pattern.compile("[^a-zA-Z0-9]+").matcher(fixedText).replaceAll("")
                val userAgent = "$fixedText/4.14.027.1427.108977 Android/" + Build.VERSION.SDK_INT
                val client = sdkCache.client
                client.userAgentHeader.value = userAgent
                // getString returns null when no token is stored, and the header then receives
                // that null.
                client.tokenHeader.value = storageHelper.preferences.getString("pepper_token", null)
                // The backend's root: the "pepper.base_url" system property (a run against the stand-in
                // backend), else a stored "pepper_base_url" setting, else the default.
                client.setBaseUrl(System.getProperty("pepper.base_url")
                    ?: storageHelper.preferences.getString("pepper_base_url", null) ?: context.getString(R.string.url_base_production))

                return sdkCache
            }
            10 -> ErrorHandler(component.eventBus.get() as Bus, component.resourceManager.get() as ResourceManager)
            11 -> CurrentOrderManager(
                component.storageHelper.get() as UserPrefsStore,
                component.eventBus.get() as Bus,
                component.configDataManager.get() as TenantConfig
            )
            // DoubleCheck.lazy defers reading the bus until the handler first asks for it, and
            // keeps that value afterwards.
            12 -> PepperEventHandler(
                component.sdkHelper.get() as PepperRepository,
                DoubleCheck.lazy(component.eventBus)
            )
            13 -> {
                val module = component.dependencyModule
                val sdkHelper = component.sdkHelper.get() as PepperRepository
                val context = component.appContext.context!!
                val configDataManager = component.configDataManager.get() as TenantConfig
                // Fills a fresh AppContextHolder, installs it as LocalizableStrings' static
                // storage with the enabled flag set, and returns the LocalizableStrings object
                // itself. Each call replaces the installed holder. The holder gets its own new
                // Gson rather than id 4's, and the configuration as getConfiguration returns it at
                // the time of the call.
                val holder = AppContextHolder()
                holder.handler = sdkHelper
                holder.context = context.applicationContext
                holder.settings = configDataManager.getConfiguration()
                holder.serializer = Gson()
                holder.cache = SparseArray<Any>()
                holder.secondaryCache = SparseArray<Any>()
                holder.signal = CompletableSubject.create()
                LocalizableStrings.storage = holder
                LocalizableStrings.enabled = true
                return LocalizableStrings
            }
            // ThemeTinter needs id 15, which in turn reads ids 1 and 4.
            14 -> ThemeTinter(component.uiSettingsProvider.get() as UiSettingsStore, component.resourceManager.get() as ResourceManager)
            15 -> {
                val context = component.appContext.context!!
                val gson = component.gson.get() as Gson
                val resourceManager = component.resourceManager.get() as ResourceManager
                // The default UI properties are read from the app's color and boolean resources
                // through ResourceManager; the alert color fills two of the slots.
                UiSettingsStore(
                    context,
                    gson,
                    UIProperties(
                        resourceManager.getColorHex(R.color.accent),
                        resourceManager.getColorHex(R.color.weak),
                        resourceManager.getColorHex(R.color.alert),
                        resourceManager.getColorHex(R.color.semiTransparent),
                        resourceManager.getColorHex(R.color.alert),
                        resourceManager.getColorHex(R.color.transparentBlack),
                        resourceManager.getColorHex(R.color.background_white),
                        resourceManager.getBoolean(R.bool.useGradient),
                        null
                    )
                )
            }
            16 -> {
                val context = component.appContext.context!!
                // The library reads its metadata from the app's assets through this context.
                return PhoneNumberUtil.createInstance(context)
            }
            17 -> {
                val storageHelper = component.storageHelper.get() as UserPrefsStore
                UserPushUpdater(component.sdkHelper.get() as PepperRepository, storageHelper)
            }
            // Not constructed here: the OkHttp client is taken from the client of the SDK that
            // sdkSettings (id 9) provides.
            18 -> (component.sdkSettings.get() as PepperSdk).client.defaultOkHttpClient
            19 -> {
                val resourceManager = component.resourceManager.get() as ResourceManager
                val uiSettingsProvider = component.uiSettingsProvider.get() as UiSettingsStore
                val sdkHelper = component.sdkHelper.get() as PepperRepository
                val layoutsCache = component.layoutsCache.get() as LayoutCache
                val eventBus = component.eventBus.get() as Bus
                val storageHelper = component.storageHelper.get() as UserPrefsStore
                // Arguments follow the constructor's order, which differs from the local
                // declarations: storageHelper comes before eventBus.
                return ModuleRepository(
                    resourceManager,
                    uiSettingsProvider,
                    sdkHelper,
                    layoutsCache,
                    storageHelper,
                    eventBus
                )
            }
            20 -> LayoutCache(
                component.appContext.context!!,
                component.gson.get() as Gson
            )
            21 -> InstanceIdManager(component.storageHelper.get() as UserPrefsStore)
            22 -> {
                val httpHost = HttpHost(
                    component.configDataManager.get() as TenantConfig,
                    component.resourceManager.get() as ResourceManager,
                    component.markdownRenderer.get() as FontFamily
                )
                // Assigned after the constructor returns, so HttpHost's constructor cannot use the
                // client; reading id 18 here goes through the SDK from id 9.
                httpHost.httpClient = component.httpClient.get() as OkHttpClient

                return httpHost
            }
            23 -> {
                val context = component.appContext.context!!
                val plugins = ArrayList<MarkdownPlugin>(3)
                val bufferType = TextView.BufferType.SPANNABLE
                plugins.add(CorePlugin())
                plugins.add(AppMarkdownPlugin())
                if (plugins.isEmpty()) {
                    throw IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them")
                }

                // core plugins go first, the rest keep their order
                val sortedPlugins = ArrayList<MarkdownPlugin>(plugins.size)
                val inFlight = HashSet<MarkdownPlugin>(3)
                for (plugin in plugins) {
                    if (plugin !in sortedPlugins) {
                        check(plugin !in inFlight) { "Cyclic dependency chain found: $inFlight" }
                        inFlight.add(plugin)
                        if (plugin !in sortedPlugins) {
                            if (CorePlugin::class.java.isAssignableFrom(plugin.javaClass)) {
                                // add(0) puts each core plugin ahead of everything placed so far.
                                // [CorePlugin, AppMarkdownPlugin] therefore keeps its order, while
                                // two core plugins A then B would end up as B, A.
                                sortedPlugins.add(0, plugin)
                            } else {
                                sortedPlugins.add(plugin)
                            }
                        }
                        inFlight.remove(plugin)
                    }
                }

                val parserBuilder = ViewContext(27)
                val density = context.resources.displayMetrics.density
                val theme = MarkdownTheme()
                // Converts dp to pixels, rounded to the nearest pixel. At density 2.625, 8 dp
                // gives 21, 24 dp gives 63, 4 dp gives 11 (10.5 rounded up) and 1 dp gives 3.
                theme.mediumSpacing = (8 * density + 0.5f).toInt()
                theme.largeSpacing = (24 * density + 0.5f).toInt()
                val smallSpacing = (4 * density + 0.5f).toInt()
                theme.smallSpacing = smallSpacing
                val lineThickness = (1 * density + 0.5f).toInt()
                theme.lineThickness = lineThickness
                theme.dividerThickness = lineThickness
                theme.indentSpacing = smallSpacing
                val configHolder = MarkdownBuilderState()
                val visitorRegistry = MarkdownRegistry(1)
                val spanRegistry = MarkdownRegistry(0)
                // Plugins run in sorted order on shared objects, so core plugins act first and
                // each later plugin sees the theme and registries as the earlier ones left them.
                for (plugin in sortedPlugins) {
                    plugin.configureTheme(theme)
                    plugin.configureVisitor(visitorRegistry)
                    plugin.configureSpans(spanRegistry)
                }

                // Only these six values go into the copy handed to the configuration, so later
                // changes to theme do not reach it.
                val themeCopy = MarkdownTheme()
                themeCopy.largeSpacing = theme.largeSpacing
                themeCopy.smallSpacing = theme.smallSpacing
                themeCopy.lineThickness = theme.lineThickness
                themeCopy.mediumSpacing = theme.mediumSpacing
                themeCopy.dividerThickness = theme.dividerThickness
                themeCopy.indentSpacing = theme.indentSpacing
                // unmodifiableMap returns a read-only view, so it still reflects
                // spanRegistry.entries if that map changes later.
                val spans = Collections.unmodifiableMap(spanRegistry.entries)
                val spanHolder = spans
                configHolder.settings = themeCopy
                configHolder.signal = spanHolder

                // defaults for the slots no plugin filled
                if (configHolder.handler == null) {
                    configHolder.handler = IndexedHandler(13)
                }
                if (configHolder.context == null) {
                    configHolder.context = AnimationLog(15)
                }
                if (configHolder.serializer == null) {
                    configHolder.serializer = MarkerCoroutine(10)
                }
                if (configHolder.cache == null) {
                    configHolder.cache = MarkerCoroutine(15)
                }
                if (configHolder.secondaryCache == null) {
                    configHolder.secondaryCache = MarkerCoroutine(14)
                }

                val configuration = FavoriteRepository()
                // These casts throw ClassCastException if a slot holds another type; the defaults
                // above put matching types in the slots read here.
                configuration.theme = configHolder.settings as MarkdownTheme
                configuration.loader = configHolder.context as AnimationLog
                configuration.highlighter = configHolder.serializer as MarkerCoroutine
                configuration.resolver = configHolder.cache as MarkerCoroutine
                configuration.processor = configHolder.signal as Map<*, *>
                val renderer = FieldValidator(visitorRegistry, configuration, false, 11)

                val parser = ViewContext()
                val factories = parserBuilder.factories as ArrayList<*>
                @Suppress("UNCHECKED_CAST")
                val enabledTypes = parserBuilder.types as Set<Class<*>>
                val coreTypes = BlockParserRegistry.coreTypes
                // The parser's block factories are the builder's own list followed by the
                // registry's factory for each enabled type, in the set's iteration order.
                val allFactories = ArrayList<Any?>()
                allFactories.addAll(factories)
                for (type in enabledTypes) {
                    allFactories.add(BlockParserRegistry.factoriesByType[type])
                }
                parser.factories = allFactories
                parser.processors = ParserFactory(10)
                parser.types = parserBuilder.processors as ArrayList<*>
                val delimiterProcessors = parserBuilder.delimiterProcessors as ArrayList<*>
                parser.delimiterProcessors = delimiterProcessors
                val inlineContext = Pair(delimiterProcessors, Collections.emptyMap<Any, Any>())
                InlineParserContext(inlineContext)
                // The result holds the parser, the renderer and a read-only list of the sorted
                // plugins.
                return FontFamily(parser, renderer, Collections.unmodifiableList(sortedPlugins))
            }
            24 -> ManagerBundle(
                component.configDataManager.get() as TenantConfig,
                component.resourceManager.get() as ResourceManager
            )
            25 -> TemplateFiller(component.storageHelper.get() as UserPrefsStore)
            26 -> LocationTracker()
            27 -> LocalizedResources(component.appContext.context!!.resources!!)
            28 -> {
                val resourceManager = component.resourceManager.get() as ResourceManager
                StorageBundle(
                    component.storageHelper.get() as UserPrefsStore,
                    component.configDataManager.get() as TenantConfig,
                    resourceManager
                )
            }
            // layoutFetcher is the alias of layoutController (id 19) and is passed without a cast.
            29 -> SessionValidator(
                component.sdkHelper.get() as PepperRepository,
                component.storageHelper.get() as UserPrefsStore,
                component.layoutFetcher.get()
            )
            30 -> VibrationHelper(component.appContext.context!!)
            else -> throw AssertionError(providerId)
        }
    }
}
