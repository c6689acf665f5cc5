/*
 * Keeps screen layouts and modules in step between the API and LayoutCache storage. Construction
 * restores the last saved screen into the UI settings store and registers on the bus; getModule
 * serves a stored module unless it is missing, flagged or a reload is asked, otherwise loadModule
 * fetches and stores it. moduleCache links tab events, which flag ids, to successful fetches,
 * which clear them.
 */
package app.modulecache

import app.analytics.ResourceManager
import app.analytics.UiSettingsStore
import app.api.AppLayoutApi
import app.callbacks.DispatchingFunction
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.error.handling.ErrorHandler
import app.flow.ActionMapper
import app.locations2.OrderCallbacks
import app.providers.ListValueProvider
import com.squareup.otto.Bus
import app.request.TabSelectedEvent
import app.state.LayoutCache
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.view.Module
import debugconfig.DebugKey as ConfigKey
import debugconfig.AppDebug as ConfigOverrides
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import responses.ResponseHandlers
import app.sorting.ItemOrderComparator
import com.squareup.otto.Subscribe

class ModuleRepository(
        val context: ResourceManager,
        val store: UiSettingsStore,
        val services: PepperRepository,
        val moduleStorage: LayoutCache,
        val screenManager: UserPrefsStore,
        eventBus: Bus
) {
    /**
     * Module id to refresh flag: true forces getModule to refetch; set by onRefreshModuleCategory
     * and removed after a successful fetch in loadModule.
     */
    val moduleCache = HashMap<String, Boolean>()
    val tenantId: String = context.getString(R.string.tenantId)

    init {
        // load prior modules
        val prefs = moduleStorage.prefs
        // Any failure while restoring prints the trace and clears the whole preferences file, so
        // the next construction starts from empty storage instead of failing again.
        try {
            if (prefs.contains("screens")) {
                val prior = moduleStorage.getScreens()
                prior?.let {
                    val anchor = prior.getAnchor()
                    // Ids come from the anchor's module list, empty when either is null; unstored
                    // ids and unloadable modules are dropped.
                    val cachedIds = anchor?.getModules()?.map { it.getId() } ?: listOf()
                    val available = cachedIds.filter { moduleStorage.hasModule(it) }
                    val cachedModules = available.mapNotNull { moduleStorage.getModule(it) }
                    store.saveUiProperties(prior.getAnchor().getProperties())
                    store.putCallback(ListValueProvider(cachedModules.sortedWith(ItemOrderComparator(1))))
                }
            }
        } catch(ex : Exception) {
            ex.printStackTrace()
            prefs.edit().clear().apply()
        }

        // allow tabs to signal refresh of their listing modules
        eventBus.register(this)
    }

    fun loadActiveLayout(): Single<Any?> {

        val isScreen = AtomicBoolean(false)
        val activeId = ConfigKey.ACTIVE_LAYOUT_ID
        val overrides = ConfigOverrides.values
        // A debug override for ACTIVE_LAYOUT_ID requests that screen by its value, or "active"
        // when the value is null; otherwise the tenant's active screens are requested.
        val isInflight = overrides.containsKey(activeId)
        val responseHandler = ResponseHandlers.DEFAULT
        val screenApi = if (isInflight) {
            val layoutId = (overrides[activeId] ?: "active") as String
            services.pepperSdk.api(AppLayoutApi::class.java).getScreen(layoutId, tenantId)
        } else {
            services.pepperSdk.api(AppLayoutApi::class.java).getActiveScreens(tenantId)
        }
        val layout: Single<Any?> = screenApi
                .compose(responseHandler)
                .compose(ErrorHandler.singleRetry(services.rxUtils))
        val saveLayout = ModuleStore(this, 0)
        val fallback = DispatchingFunction(10, isScreen, this)
        val loadModules = ModuleStore(this, 4)
        val mapper = ModuleStateMapper(isScreen, 3)
        // Only a layout from the API is saved; a fallback value after an error skips saving but
        // still passes through loadModules, and both fallback and mapper share isScreen.
        return layout
                .doOnSuccess { saveLayout(it) }
                .onErrorResumeNext(Function<Throwable, SingleSource<Any?>> { fallback(it) as SingleSource<Any?> })
                .flatMap { loadModules(it) as SingleSource<Any?> }
                .map { mapper(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
    }

    fun loadModule(id: String): Single<Any?> {
        val isScreen = AtomicBoolean(false)
        // The callable's result feeds ModuleCacheUpdater kind 0, which reads it as a ValueHolder
        // carrying the request token.
        val cached: Single<Any?> = Single.fromCallable(ModuleRepositoryTask(this, 1))
                .subscribeOn(Schedulers.io())
        val fetchModule = ModuleCacheUpdater(this, id, 0)
        val unwrap = ActionMapper(1)
        val saveModule = ModuleStore(this, 3)
        val clearFlag = ModuleCacheUpdater(this, id, 1)
        val fallback = StoredModuleFallback(this, id, isScreen)
        val withFlag = ModuleStateMapper(isScreen, 2)
        // saveModule runs before clearFlag, so if saving throws the refresh flag stays set and
        // StoredModuleFallback handles it like a failed fetch.
        return cached
                .flatMap { fetchModule(it) as SingleSource<Any?> }
                .map { unwrap(it) }
                .doOnSuccess { saveModule(it) }
                .doOnSuccess { clearFlag(it) }
                .onErrorResumeNext(Function<Throwable, SingleSource<Any?>> { fallback(it) as SingleSource<Any?> })
                .map { withFlag(it) }
    }

    fun getModule(id: String, reload: Boolean): Single<Any?> {
        // stored module that is not flagged for refresh
        if (moduleStorage.hasModule(id) && moduleCache[id] != true && !reload) {
            return Single.fromCallable(BackgroundTask(0, this, id))
        }

        // background fetch module
        val loaded = loadModule(id)
        val unwrap = ActionMapper(2)
        return loaded.map { unwrap(it) }
    }

    @Subscribe
    fun onRefreshModuleCategory(event: TabSelectedEvent) {
        val prefs = moduleStorage.prefs
        // Stored keys contain the LayoutCache.moduleKey("") text, which is stripped to get the id;
        // a missing set counts as empty.
        val prior: Set<String> = prefs.getStringSet("modules_master", null) ?: mutableSetOf()
        val modules: MutableList<Module> = mutableListOf()
        prior.forEach({
            moduleStorage.getModule(it.replace(LayoutCache.moduleKey(""), ""))?.apply {
                modules.add(this)
            }
        })
        // Only modules whose type equals the event's type are flagged, so their next getModule
        // call refetches.
        modules.filter { it.getType() == event.type }.forEach {
            val id = it.getId()
            moduleCache[id] = true
        }
    }
}
