package app.billing.rxadapters

import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.base.BasePresenter
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.error.handling.ErrorHandler
import app.state.StatePredicate
import auth.signup.state.CallbackAdapter
import googlepay.BillMainActions
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ResourceViewModel(
    @JvmField
    val sdkHelper: PepperRepository,
    @JvmField
    val storageHelper: UserPrefsStore,
    @JvmField
    val loadingManager: DialogHelper,
    @JvmField
    val resourceManager: ResourceManager,
    @JvmField
    val configDataManager: TenantConfig,
    @JvmField
    val rxUtils: ErrorHandler
) : BasePresenter(1) {

    /**
     * Has no initial value, so combinedState stays silent until this subject and selectionSubject
     * have each emitted once.
     */
    @JvmField
    val stateSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    /**
     * Seeded with 0 so pageIndexFlow emits to new subscribers before any page is chosen.
     */
    @JvmField
    val pageIndexSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    @JvmField
    val pageIndexFlow = pageIndexSubject.map(CallbackAdapter(BillMainActions(4), 29))

    @JvmField
    val selectionSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    @JvmField
    val combinedState: Observable<Any> = Observable.combineLatest(
        stateSubject,
        selectionSubject,
        LambdaAdapter(0, StatePredicate(8, this))
    )

    @JvmField
    val selectionMapped = selectionSubject.map(LambdaAdapter(1, OrderDetailMapper(this, 3)))

    @JvmField
    val pageMapped = selectionSubject.map(LambdaAdapter(2, OrderDetailMapper(this, 4)))

    /**
     * Repeated keys start no new Single, and a newer key drops the pending one. One upstream is
     * shared, and late subscribers get the last result.
     */
    @JvmField
    val replayedDetach = selectionSubject
        .map(CallbackAdapter(BillMainActions(5), 27))
        .distinctUntilChanged()
        .switchMapSingle(CallbackAdapter(OrderDetailMapper(this, 2), 28))
        .onTerminateDetach()
        .replay(1)
        .refCount()
}
