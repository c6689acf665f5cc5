/*
 * Holds the start-order dialog's state as Rx subjects and derives from them whether the inputs are
 * valid, what identifier to ask for, whether submit is enabled and whether work is running.
 * Location and payment choices flow in through locationSubject and paymentSubject. bindStreams
 * must run to resolve the first location and to load payment methods for each payment choice.
 * startOrder validates the table, resolves the location, starts pay at table and delivers the
 * outcome once through resultSubject. Failures go to handleStartError, which picks a view action
 * by error type.
 */
package app.checkout.flow

import app.analytics.TenantConfig
import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.base.BasePresenter
import dagger.Lazy
import checkout2.PaymentFlow
import app.checkout.PepperRepository
import app.checkout.result.StartOrderDestroySignal
import app.error.handling.withProgress
import app.payment.PaymentStateStore
import common.ValueHolder
import app.util.getZoneForTable
import app.util2.AppUtils
import app.callbacks.SwitchFunction1
import orders.OrderIdentifierType
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$OTTStartException` as OTTStartException
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$PATStartException` as PATStartException
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$OrderNotFoundException` as OrderNotFoundException
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$ApplyLocationContextFailed` as ApplyLocationContextFailed
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$UserCanceled` as UserCanceled
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$PaymentMethodRequiredException` as PaymentMethodRequiredException
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$TableNumberValidationFailedException` as TableNumberValidationFailedException
import checkin.CheckInError
import com.dorvono.peppersdk.model.locations.Location
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function5
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.SingleSubject

@Suppress("UNCHECKED_CAST")
class StartOrderPresenter(
    val sdkHelper: PepperRepository,
    private val configDataManager: TenantConfig,
    val resourceManager: ResourceManager,
    loadingManager: DialogHelper,
    private val paymentMethodManager: Lazy<PaymentFlow>
) : BasePresenter(1) {

    /**
     * Set just before startPayAtTable is called, so it holds the last table and check that passed
     * validation and location resolution; startOrder compares new payloads against it, and the
     * order-not-found branch re-resolves its location.
     */
    var lastPayload: StartPATPayload? = null

    /**
     * Cleared by startOrder whenever a new payload differs from lastPayload.
     */
    val paymentStateStore = PaymentStateStore()

    /**
     * Has no initial value, so inputsValid and canSubmit stay silent until a first location,
     * possibly empty, is pushed; bindStreams resolves only that first emission.
     */
    val locationSubject = BehaviorSubject.create<ValueHolder<Location?>>()

    /**
     * Each emission triggers a new fetchPaymentMethods call in bindStreams and recomputes
     * identifierType.
     */
    val paymentSubject = BehaviorSubject.create<ValueHolder<LoyaltyProgramType?>>()

    // Location id paired with the location it was resolved to
    val resolvedLocationSubject = BehaviorSubject.create<ValueHolder<Pair<String, Location>?>>()

    /**
     * True only when both a resolved location and a chosen location are present; an empty holder,
     * such as the one published after a failed resolve, turns it false.
     */
    val inputsValid: Observable<Boolean> = Observable.combineLatest(
        resolvedLocationSubject,
        locationSubject,
        BiFunction<ValueHolder<Pair<String, Location>?>, ValueHolder<Location?>, Pair<ValueHolder<Pair<String, Location>?>, ValueHolder<Location?>>> { resolved, location ->
            resolved to location
        }
    ).map { (resolved, location) -> resolved.value != null && location.value != null }

    /**
     * What the dialog asks for once the location is resolved ([SwitchFunction1] case 8): the table
     * when ordering to it, and for paying at the table what the tenant's pay-at-table settings find
     * the bill by. Empty in the holder while the location is not resolved.
     */
    val identifierType: Observable<ValueHolder<OrderIdentifierType?>> = Observable.combineLatest(
        resolvedLocationSubject,
        paymentSubject,
        BiFunction<ValueHolder<Pair<String, Location>?>, ValueHolder<LoyaltyProgramType?>, ValueHolder<OrderIdentifierType?>> { resolved, mode ->
            if (resolved.value == null || mode.value == null) ValueHolder(null)
            else SwitchFunction1(8).invoke(Pair(configDataManager.currentSettings, mode.value)) as ValueHolder<OrderIdentifierType?>
        }
    )

    /**
     * Empty defaults let canSubmit emit before the user types anything.
     */
    val tableNumberInput = BehaviorSubject.createDefault("")
    val checkNumberInput = BehaviorSubject.createDefault("")

    /**
     * Needs all five inputs to have emitted, plus a non-blank table or check: table " " with check
     * "" keeps it false, while table "12" alone enables it.
     */
    val canSubmit: Observable<Boolean> = Observable.combineLatest(
        locationSubject,
        paymentSubject,
        tableNumberInput,
        checkNumberInput,
        inputsValid,
        Function5<ValueHolder<Location?>, ValueHolder<LoyaltyProgramType?>, String, String, Boolean, Boolean> { location, paymentType, tableNumber, checkNumber, enabled ->
            enabled &&
                    location.value != null &&
                    paymentType.value != null &&
                    (tableNumber.isNotBlank() || checkNumber.isNotBlank())
        }
    )

    /**
     * Counter passed to withProgress by resolveLocation and startOrder; isLoading maps any value
     * above zero to true.
     */
    val progressSubject = BehaviorSubject.createDefault(0)
    val isLoading: Observable<Boolean> = progressSubject.map { it > 0 }

    /**
     * A SingleSubject keeps only its first success, so later onSuccess calls from startOrder are
     * ignored.
     */
    val resultSubject = SingleSubject.create<StartOrderDestroySignal>()

    /**
     * Both subscriptions go into disposables; the location one uses take(1), so only the first
     * location pushed is resolved here.
     */
    override fun bindStreams() {
        disposables.add(
            AppUtils.subscribeSafely(
                paymentSubject.flatMapSingle { paymentMethodManager.get().fetchPaymentMethods() }
            )
        )
        // The location the dialog was opened for is resolved at once, so the form can show.
        disposables.add(AppUtils.subscribeSafely(locationSubject.take(1).flatMapSingle { resolveLocation(it.value?.id) }))
    }

    /**
     * A null or blank id yields an empty holder without touching resolvedLocationSubject. An id
     * equal to the one already resolved replays the stored pair, so "L1" twice fetches once. A new
     * id is fetched through getOLO, and the pair is published on success. On failure an empty
     * holder is published and the error still reaches the caller.
     */
    fun resolveLocation(locationId: String?): Single<ValueHolder<Pair<String, Location>?>> {
        val single: Single<ValueHolder<Pair<String, Location>?>>
        if (!locationId.isNullOrBlank()) {
            val currentLocationId = resolvedLocationSubject.value?.value?.first
            if (currentLocationId != locationId) {
                single = sdkHelper.getOLO(configDataManager.getTenantId(), locationId)
                    .withProgress(progressSubject)
                    .map { location -> ValueHolder<Pair<String, Location>?>(locationId to location) }
                    .doOnSuccess { resolvedLocationSubject.onNext(it) }
                    .doOnError { resolvedLocationSubject.onNext(ValueHolder(null)) }
            } else {
                // Already resolved: reuse the current value
                single = resolvedLocationSubject.take(1).singleOrError()
            }
        } else {
            single = Single.just(ValueHolder(null))
        }
        return single
    }

    /**
     * Branches are tried in order and the first match wins. A CheckInError already marked handled,
     * or an OTT or PAT exception marked recoverable, falls through to the later branches and,
     * failing those, to the generic action with index 5.
     */
    fun handleStartError(error: Throwable) {
        error.printStackTrace()
        when {
            error is CheckInError && !error.handled -> runOnView(StartErrorAction(error, 0))
            error is OTTStartException && !error.recoverable -> {
                runOnView(StartErrorAction(error, 1))
            }
            error is PATStartException && !error.recoverable -> runOnView(StartErrorAction(error, 2))
            error is OrderNotFoundException -> {
                // Prefers the exception's own message and falls back to a string resource.
                val message = error.message ?: resourceManager.getString(2131886800)
                // Re-resolves the last started location and republishes it before showing the
                // error text. With no lastPayload the id is null, so the location becomes empty
                // and inputsValid turns false. A failure here is reported through handleStartError
                // again.
                disposables.add(
                    resolveLocation(lastPayload?.locationId)
                        .map { ValueHolder<Location?>(it.value?.second) }
                        .subscribe({ location ->
                            locationSubject.onNext(location)
                            runOnView { view: StartOrderInputDialog -> view.showErrorText(message) }
                        }, { handleStartError(it) })
                )

            }
            error is ApplyLocationContextFailed -> {
                runOnView(StartErrorAction(error, 3))

            }
            // A cancellation by the user needs no feedback
            error is UserCanceled -> Unit
            error is PaymentMethodRequiredException -> runOnView(
                StartErrorAction(error, 4)
            )
            else -> {
                runOnView(StartErrorAction(error, 5))

            }
        }
    }

    /**
     * Does nothing when both numbers are null or blank. Otherwise it fetches the location, checks
     * any table number, publishes and resolves the location, records the payload and starts pay at
     * table. Failures that onErrorResumeNext does not turn into a result go to handleStartError.
     */
    fun startOrder(
        locationId: String,
        orderToken: String?,
        tableNumber: String?,
        checkNumber: String?
    ) {
        if (!tableNumber.isNullOrBlank() || !checkNumber.isNullOrBlank()) {
            val patPayload = StartPATPayload(locationId, tableNumber, checkNumber)

            val previousPayload = lastPayload
            // Data class equality compares all three fields, so changing only the check from "5"
            // to "6" clears the store. The first start, which has no previous payload, never
            // clears it.
            if (previousPayload != null && previousPayload != patPayload) {
                // Another table or check makes the stored payment state stale
                paymentStateStore.clear()
            }

            disposables.add(

                (sdkHelper.getLocation(locationId, null) as Single<Location>)
                    .doOnSuccess { location ->
                        if (!tableNumber.isNullOrBlank()) {
                            // Throwing inside doOnSuccess turns the Single into an error, so an
                            // unknown table stops the chain before the location is published.
                            checkIfTableNuberValidThrowIfNotValid(location, tableNumber)?.let { throw it }
                        }
                    }
                    .doOnSuccess {
                        // Published before resolveLocation runs, so the location is set even if
                        // resolution later fails.
                        locationSubject.onNext(ValueHolder<Location?>(it))
                    }
                    .flatMap { resolveLocation(locationId) }
                    .flatMap {
                        // Recorded only after validation and resolution succeed, so a rejected
                        // table leaves the previous payload in place.
                        lastPayload = patPayload
                        sdkHelper.startPayAtTable(locationId, tableNumber, checkNumber)
                    }
                    // A table with no open order (E-ORD-0317) becomes OrderNotFoundException, shown in the sheet
                    .onErrorResumeNext { error: Throwable -> OrderFlowStep(null, this, tableNumber, locationId, null).invoke(error) as Single<StartOrderDestroySignal> }
                    .withProgress(progressSubject)

                    .subscribe({ resultSubject.onSuccess(it) }, { handleStartError(it) })
            )
        }
    }

    /** [checkIfTableNuberValidThrowIfNotValid] under the name the flow steps use. */
    fun validateTableNumber(location: Location, tableNumber: String?): TableNumberValidationFailedException? =
        checkIfTableNuberValidThrowIfNotValid(location, tableNumber)

    /** Runs [action] on the start-order screen now, or as soon as it is attached. */
    fun onView(action: (Any?) -> Any?) = runOnView(action)

    /** [onView] for an action written against the start-order screen's own type. */
    @JvmName("onStartOrderView")
    fun onView(action: (StartOrderInputDialog) -> Unit) = runOnView(action)

    /** Reports [error] on the start-order screen; see [handleStartError]. */
    fun handleError(error: Throwable) = handleStartError(error)

    /** The location of the start: the one the journey starts at, or empty while none is chosen. */
    val holderSubject: BehaviorSubject<ValueHolder<Location?>> get() = locationSubject

    /**
     * Returns the exception rather than throwing it, or null when the number is accepted. A null
     * or blank number fails, a location without zones accepts any number, and otherwise
     * getZoneForTable must find a zone for it.
     */
    fun checkIfTableNuberValidThrowIfNotValid(location: Location, tableNumber: String?): TableNumberValidationFailedException? {
        return resourceManager.run {
            if (tableNumber.isNullOrBlank()) {
                TableNumberValidationFailedException(
                    getString(2131886857)
                )
            } else if (location.zones.isNullOrEmpty() || location.getZoneForTable(tableNumber) != null ) {
                null
            } else {
                TableNumberValidationFailedException(
                    getString(2131886857)
                )
            }
        }
    }

    /** Where the screen loads the user's payment methods from. */
    val repository: Lazy<PaymentFlow>
        get() = paymentMethodManager
}
