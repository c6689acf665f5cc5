package app.modulecache

import app.locations2.OrderCallbacks
import app.api.AppLayoutApi
import app.error.handling.ErrorHandler
import app.ui.lambdas.SwitchLambda
import common.ValueHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Fetches a module from the API ([kind] 0) or clears its refresh flag (any other [kind]).
 */
class ModuleCacheUpdater(val repository: ModuleRepository, val moduleId: String, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val holder = p1 as ValueHolder<*>
                val services = repository.services
                val token = holder.value as String?
                val tenantId = repository.tenantId
                val single = services.pepperSdk
                    .api(AppLayoutApi::class.java).getModule(moduleId, tenantId, token)
                // The request is subscribed on Schedulers.io() and delivered on the main thread. The
                // SwitchLambda fallback is attached before the single-retry wrapper.
                return single
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(OrderCallbacks(14))
                    .compose(ErrorHandler.singleRetry(services.rxUtils))
            }
            else -> {
                // Removing the entry, rather than storing false, is enough for getModule, which
                // treats anything but true as not flagged.
                repository.moduleCache.remove(moduleId)
                return Unit
            }
        }
    }
}
