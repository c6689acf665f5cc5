/*
 * Builds two observable streams over one BehaviorSubject of orders. The state stream maps each
 * order through OrderMapper kind 0 and delivers results on the main thread. The sharedState stream
 * maps each order to a value used as a location id, drops repeats and loads a Location through
 * OrderMapper kind 1.
 */
package app.navigation2

import app.analytics.DialogHelper
import talnonia.FunctionDispatcher
import talnonia.TaggedFunctionAdapter
import app.navigation.Navigator
import app.analytics.TenantConfig
import app.base.BasePresenter
import app.checkout.PepperRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import checkin.CurrentOrderManager
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.OrderV4
import io.reactivex.Observable
import io.reactivex.Single

class NavigationViewModel(
    val sdkHelper: PepperRepository,
    val loadingManager: DialogHelper,
    val navigationCallback: Navigator,
    val configDataManager: TenantConfig,
    orderTrackingManager: CurrentOrderManager
) : BasePresenter(1) {

    /**
     * Nothing flows until an order is pushed here. Later subscribers get the latest order
     * replayed.
     */
    val stateSubject = BehaviorSubject.create<OrderV4>()

    val state = stateSubject
        .map(TaggedFunctionAdapter(27, OrderMapper(this, 0)))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * A new id cancels any pending load through switchMapSingle. Replay(1) with refCount shares
     * one upstream subscription and gives late subscribers the last Location.
     */
    val sharedState = stateSubject
        .map(TaggedFunctionAdapter(5, FunctionDispatcher<Any, Any>(2)))
        .distinctUntilChanged()
        .switchMapSingle { locationId -> OrderMapper(this, 1).invoke(locationId) as Single<Location> }
        .onTerminateDetach()
        .replay(1)
        .refCount()

    /** The rows of the shown order's items. */
    val orderItems: Observable<Any> get() = state

    /** The location of the shown order, loaded once per location. */
    val featuredLocation: Observable<Location> get() = sharedState
}
