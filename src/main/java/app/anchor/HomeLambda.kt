/*
 * Bundles several HomePresenter callbacks into one function object, where kind picks the branch
 * and fixes what the argument must be. The presenter's start chains kind 5, a location search for
 * each fix, into kind 0, which posts the results. Deep-link lookup uses kind 1, the layout refresh
 * kind 2, the check-in fetch kind 3 and the user reload kind 4. Only kinds 1 and 5 return a value
 * the caller uses.
 */
package app.anchor

import android.location.Location

import com.elnono.tenants.tenantname.R
import app.analytics.ResourceManager
import app.flow.ActionMapper
import app.request.AnchorRefreshEvent
import app.request.NearbyLocationsEvent as ModulesLoadedEvent
import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.users.User
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleItem
import common.ValueHolder

class HomeLambda(
    private val owner: HomePresenter,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * An argument of the wrong type for the kind throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val mapped = p1 as MutableList<com.dorvono.peppersdk.model.locations.Location?>
                owner.eventBus.post(ModulesLoadedEvent(mapped))
                Unit
            }
            1 -> {
                val pair = p1 as Pair<Module, ModuleItem?>
                val module = pair.first
                val originModule = pair.second
                // A null item means the deep link's item was not in the module, so the result
                // carries the default error text.
                if (originModule != null) {
                    ModuleItemLoaded(module, originModule)
                } else {
                    ModuleItemFailed(PepperError((owner.resourceManager.get() as ResourceManager).getString(R.string.error_default)))
                }
            }
            2 -> {
                val mapped = p1 as Boolean
                if (!mapped) {
                    owner.dispatch(ActionMapper(16))
                }
                Unit
            }
            3 -> {
                val it = p1 as Boolean
                if (it) {
                    owner.eventBus.post(AnchorRefreshEvent())
                }
                Unit
            }
            4 -> {
                val user = p1 as User
                val it = user.isHasAgreedToShareData
                // Users who share data get their push token sent again; others get
                // ActionMapper(17) dispatched.
                if (it) {
                    owner.fcmTokenManager.updateToken(false)
                    if (!user.isVerified) {
                        val config = owner.configDataManager
                        if (config.isFeatureEnabled() && config.isFeatureAvailable()) {
                            owner.dispatch(ActionMapper(18))
                        }
                    }
                } else {
                    owner.dispatch(ActionMapper(17))
                }
                Unit
            }
            else -> {
                // Every kind above 4 lands here, and the location taken from the holder may be
                // null.
                val it = p1 as ValueHolder<*>
                owner.sdkHelper.searchLocations(null, null, false, null, it.value as Location?, null, 50, null)
            }
        }
    }
}
