/*
 * Tracks a location session for an activity. Four state flows feed combinedState. lastLocation,
 * pendingLocation and locationUpdates stay silent until set to a Boolean, and permissionDenials is
 * reduced to whether it is above zero. FlagCombiner merges the four flags and repeats are dropped.
 * The init block registers a lifecycle observer, subscribes to the provider's locationSubject and
 * starts two coroutines in the activity's lifecycleScope. buildLocationCompletable returns a
 * Completable that never completes on its own, so it lasts until it is disposed.
 */
package checkin

import android.location.Location
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.CompletableDoFinally
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import app.rx.RxFunctionAdapter
import androidx.lifecycle.lifecycleScope
import app.locations2.FlagCombiner
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.awards.redeem.LambdaAdapter

class LocationSessionController(
	lifecycleOwner: androidx.appcompat.app.AppCompatActivity,
	permissionsManager: PermissionRequester,
	locationUpdatesManager: LocationProvider
) {
	@JvmField
	val permissionsManager: PermissionRequester
	@JvmField
	val locationUpdatesManager: LocationProvider
	@JvmField
	val scheduler: Scheduler
	@JvmField
	val disposables = CompositeDisposable()
	@JvmField
	val lastLocation = kotlinx.coroutines.flow.MutableStateFlow(null as Boolean?)
	@JvmField
	val permissionDenials = kotlinx.coroutines.flow.MutableStateFlow(0)
	/** [permissionDenials] under the name the finishing step counts it down by: the open location requests. */
	val NUM_ATTEMPTS: kotlinx.coroutines.flow.MutableStateFlow<Int>
		get() = permissionDenials
	@JvmField
	val pendingLocation = kotlinx.coroutines.flow.MutableStateFlow(null as Boolean?)
	@JvmField
	val pendingLocationFlow = pendingLocation.filterNotNull()
	@JvmField
	val locationUpdates = kotlinx.coroutines.flow.MutableStateFlow(null as Boolean?)
	/**
	 * combine emits nothing until each of the three nullable flows holds a non-null value.
	 * permissionDenials starts at 0, so its flag starts false.
	 */
	@JvmField
	val combinedState = (
		combine(
			lastLocation.filterNotNull(),
			pendingLocationFlow,
			locationUpdates.filterNotNull(),
			permissionDenials.map { it > 0 },
			FlagCombiner(5, null, 1) as suspend (Boolean, Boolean, Boolean, Boolean) -> Boolean
		)
	).distinctUntilChanged()


    init {
        this.permissionsManager = permissionsManager
        this.locationUpdatesManager = locationUpdatesManager
        // Schedulers.single runs its work on one shared thread, one task after another.
        scheduler = Schedulers.single()

        lifecycleOwner.lifecycle.addObserver(BasketRecommendationViewHolder(this))

        // The subscription is kept in disposables so it can be disposed together with the others.
        locationUpdatesManager.locationSubject
                .subscribe(
                    RxFunctionAdapter(14,
                        BasketErrorAction(this, 1)
                    )
                )
            .let { disposables.plusAssign(it) }
        lifecycleOwner.lifecycleScope.launch(
            kotlin.coroutines.EmptyCoroutineContext,
            kotlinx.coroutines.CoroutineStart.DEFAULT,
            ExecutorShutdownHook(lifecycleOwner, this, null),
        )
        lifecycleOwner.lifecycleScope.launch(
            kotlin.coroutines.EmptyCoroutineContext,
            kotlinx.coroutines.CoroutineStart.DEFAULT,
            LifecycleStateCollector(lifecycleOwner, this, null),
        )
    }

	/**
	 * Asks for the device's location while subscribed, as home does ([buildLocationCompletable]): a
	 * screen that follows the device (the locations list) holds it, so the last known fix is read,
	 * the settings checked and the live updates run until it is disposed.
	 */
	fun refresh(): Completable = buildLocationCompletable()

	fun buildLocationCompletable(): CompletableDoFinally {
		// Completable.never neither completes nor fails, so the finally step added below runs only
		// when the subscriber disposes.
		val completable = Completable.never().subscribeOn(scheduler).observeOn(scheduler)
		val peek = completable.doOnSubscribe(
				RxFunctionAdapter(
                    12,
                    BasketErrorAction(this, 0)
                )
			)
		return CompletableDoFinally(peek, LambdaAdapter<Any>(13, this))
	}
}
