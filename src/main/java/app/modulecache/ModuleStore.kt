/*
 * Writes the screens list, single modules and the master set of module keys into SharedPreferences
 * as Gson JSON, and removes stored modules that a new module list no longer contains. The default
 * kind starts from a screens object and chooses a load strategy from the anchor's style. In style
 * 2, it loads each module id through kind 1, maps each result with ModuleStateMapper(0), and
 * collects the list. It then hands that list to a DispatchingFunction and prunes storage through
 * kind 2. Finally, it turns the shared AtomicBoolean into the emitted result through
 * ModuleStateMapper(1).
 */
package app.modulecache

import app.dispatch.SwitchingAdapter
import app.callbacks.DispatchingFunction
import app.state.LayoutCache
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.Screens
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Indexed callbacks that store screens and modules in the layout cache
 * and load the modules declared by a screen's anchor.
 */
class ModuleStore(val owner: ModuleRepository, val kind: Int) :
    Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(syncResult: Any?): Any? {
        // Kinds 0, 2 and 3 only write to storage and return Unit; kind 1 and the default kind
        // return reactive sources.
        return when (kind) {
            0 -> {
                val screens = syncResult as Screens

                val moduleStorage = owner.moduleStorage
                moduleStorage.preferences.edit().putString(
                    "screens",
                    moduleStorage.gson.toJson(screens)
                ).apply()
            }

            1 -> {
                val moduleCode = syncResult as String
                owner.loadModule(moduleCode)
            }

            2 -> {
                val modules = syncResult as List<Module>

                val moduleStorage = owner.moduleStorage

                // Locking on moduleStorage keeps this read-then-remove sequence from interleaving
                // with another prune that also locks on the same object.
                synchronized(moduleStorage) {
                    val localModuleKeys =
                        modules.map { LayoutCache.moduleKey(it.id) }

                    val sharedPreferences = moduleStorage.preferences
                    val storedKeys =
                        sharedPreferences.getStringSet("modules_master", null)

                    if (storedKeys != null) {
                        // getStringSet's returned set must not be modified, so a copy is used. If
                        // stored keys cover modules A and B and the new list holds only A, only
                        // B's entry is removed.
                        val keysToDelete = HashSet(storedKeys)
                        keysToDelete.removeAll(localModuleKeys)

                        val editor = sharedPreferences.edit()
                        for (keyToDelete in keysToDelete) {
                            editor.remove(keyToDelete)
                        }
                        editor.apply()
                    }
                }
            }

            3 -> {
                val module = syncResult as Module

                val moduleStorage = owner.moduleStorage

                val moduleKey = LayoutCache.moduleKey(module.id)

                val preferences = moduleStorage.preferences

                // store the module
                preferences.edit().putString(moduleKey, moduleStorage.gson.toJson(module))
                    .apply()

                val currentStoredKeys =
                    preferences.getStringSet("modules_master", null)

                // get all the locally saved keys so we know to cleanup if required
                val allStoredKeys = if (currentStoredKeys == null) {
                    // A fresh set is always written, so the set returned by getStringSet is never
                    // changed in place.
                    HashSet<String>()
                } else {
                    HashSet(
                        currentStoredKeys
                    )
                }
                allStoredKeys.add(moduleKey)
                preferences.edit().putStringSet("modules_master", allStoredKeys)
                    .apply()
            }

            else -> {
                val screens = syncResult as Screens
                val anchor = screens.anchor

                // parseStyle is called again for the style-3 check. Any style other than 2 or 3
                // completes at once with true.
                if (anchor.parseStyle() == 2) {
                    // The same flag instance is shared by the per-module mapper and the final
                    // mapper, so the final Boolean can reflect what happened across all modules.
                    // flatMapSingle may finish the loads in a different order than the ids.
                    val success = AtomicBoolean(false)
                    return Observable.fromIterable(anchor.modules.map { it.moduleId })
                        .flatMapSingle(FunctionAdapter(2, ModuleStore(owner, 1)) as Function<Any?, SingleSource<Any?>>)
                        .map(FunctionAdapter(3, ModuleStateMapper(success, 0)))
                        .toList()
                        .doOnSuccess(
                            FunctionAdapter(
                                4,
                                DispatchingFunction(9, owner, anchor)
                            )
                        )
                        .doOnSuccess(FunctionAdapter(6, ModuleStore(owner, 2)))
                        .map(FunctionAdapter(1, ModuleStateMapper(success, 1)))
                } else if (anchor.parseStyle() == 3) {
                    // Style 3 runs the SwitchingAdapter action and then emits true once it
                    // completes.
                    return Completable.fromAction(SwitchingAdapter(8, owner, anchor))
                        .toSingleDefault(true)
                }
                return Single.just(true)
            }
        }
    }
}
