package locator

import com.dorvono.peppersdk.model.locations.Location
import io.reactivex.Single
import origins.RequestOrigin

/**
 * Selects a location for the flow that a request comes from, and then acts on the outcome of that
 * selection (see [SelectorFunction], which hands the outcome back).
 */
interface LocationSelector {
    /** Starts selecting [location] for the flow named by [origin]; emits the outcome once. */
    fun select(origin: RequestOrigin, location: Location): Single<Any>

    /** Acts on the outcome of a selection started with [select]. */
    fun handleResult(result: Any?)
}
