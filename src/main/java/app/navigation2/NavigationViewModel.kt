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

class NavigationViewModel(
    val sdkHelper: PepperRepository,
    val loadingManager: DialogHelper,
    val navigationCallback: Navigator,
    val configDataManager: TenantConfig,
    orderTrackingManager: CurrentOrderManager
) : BasePresenter(1) {

    /**
     * New subscribers receive the latest value first.
     */
    val stateSubject = BehaviorSubject.create<Any>()

    val state = stateSubject
        .map(TaggedFunctionAdapter(4, OrderMapper(this, 0)))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * distinctUntilChanged re-runs the single only when the mapped key changes.
     * replay(1).refCount() shares one upstream subscription and gives late subscribers the last
     * result.
     */
    val sharedState = stateSubject
        .map(TaggedFunctionAdapter(5, FunctionDispatcher(2)))
        .distinctUntilChanged()
        .switchMapSingle(TaggedFunctionAdapter(6, OrderMapper(this, 1)))
        .onTerminateDetach()
        .replay(1)
        .refCount()
}
