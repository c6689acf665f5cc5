/*
 * Keeps screen state in RxJava subjects, derives streams from them and resends the receipt of the
 * shown order. stateSubject and selectionSubject start empty, so the streams built on them emit
 * nothing until a value is pushed in, while pageIndexSubject starts at 0. resendReceipt reads
 * stateSubject's value at call time.
 */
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
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.api.LoyaltyApi
import com.dorvono.peppersdk.model.api.ResendReceiptRequest
import com.dorvono.peppersdk.model.events.Action
import com.dorvono.peppersdk.model.users.UserCredential
import io.reactivex.subjects.BehaviorSubject
import talnonia.FunctionDispatcher
import talnonia.TaggedFunctionAdapter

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

    /** The screen this view model serves, while one is attached. */
    val host: Any? get() = view

    @JvmField
    val stateSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    @JvmField
    val pageIndexSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    @JvmField
    val pageIndexFlow = pageIndexSubject.map(CallbackAdapter(BillMainActions(4), 29))

    @JvmField
    val selectionSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    /**
     * Emits only after both subjects have a value, then on every change of either one; kind 0
     * requires the predicate to give a Boolean.
     */
    @JvmField
    val combinedState: Observable<Any> = Observable.combineLatest(
        stateSubject,
        selectionSubject,
        LambdaAdapter(0, StatePredicate(8, this))
    )

    /**
     * Kinds 1 and 2 both map a selection to a List; mapper ids 3 and 4 are what set the two
     * streams apart.
     */
    @JvmField
    val selectionMapped = selectionSubject.map(LambdaAdapter(1, OrderDetailMapper(this, 3)))

    @JvmField
    val pageMapped = selectionSubject.map(LambdaAdapter(2, OrderDetailMapper(this, 4)))

    /**
     * Each selection becomes a key, and repeated keys are dropped so the same key does not load
     * again. switchMapSingle drops the Single still running for an older key. replay(1).refCount()
     * shares one upstream subscription, hands late subscribers the last result and disconnects
     * when the last subscriber leaves.
     */
    @JvmField
    val replayedDetach = selectionSubject
        .map(TaggedFunctionAdapter(5, FunctionDispatcher<Any, Any>(2)))
        .distinctUntilChanged()
        .switchMapSingle { locationId: Any -> OrderDetailMapper(this, 2).invoke(locationId) as Single<Any> }
        .onTerminateDetach()
        .replay(1)
        .refCount()

    /**
     * Sends the receipt of the shown order to the user's e-mail address again. Fails when no order
     * action is shown.
     */
    fun resendReceipt(): Completable {
        // The safe cast turns both a missing value and a non-Action state into an error
        // Completable instead of a thrown exception.
        val action = stateSubject.value as? Action
            ?: return Completable.error(IllegalStateException("No order to send the receipt of"))
        // The request runs on the IO scheduler and completes on the main thread; userEmail() may
        // be null and is passed as is.
        return sdkHelper.pepperSdk.api(LoyaltyApi::class.java)
            .resendReceipt(ResendReceiptRequest(action.id, userEmail()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** The address of the user's e-mail credential, the primary one first; null without one. */
    private fun userEmail(): String? =
        storageHelper.user?.getCredentials().orEmpty()
            .filter { it.getProviderType() == UserCredential.CREDENTIAL_EMAIL }
            .sortedByDescending { it.isPrimary() }
            .firstOrNull()?.getCredential()
}
