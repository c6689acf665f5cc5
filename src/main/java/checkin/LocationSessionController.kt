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
import ue.F_2
import ue.r_2

/**
 * Owns the location state for one session. All subscriptions start in init and are held in
 * disposables.
 */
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
	val lastLocation = kotlinx.coroutines.flow.MutableStateFlow(null as Location?)
	@JvmField
	val permissionDenials = kotlinx.coroutines.flow.MutableStateFlow(0)
	@JvmField
	val pendingLocation = kotlinx.coroutines.flow.MutableStateFlow(null as Location?)
	@JvmField
	val pendingLocationFlow = F_2(pendingLocation, 1)
	@JvmField
	val locationUpdates = kotlinx.coroutines.flow.MutableStateFlow(null as Location?)
	/**
	 * Merges the last, pending and live locations with the denial count. Denials start at 0.
	 */
	@JvmField
	val combinedState = r_2.p(
		r_2.k(
			F_2(lastLocation, 1),
			pendingLocationFlow,
			F_2(locationUpdates, 1),
			P2.x_2(permissionDenials, 2),
			FlagCombiner(5, null, 1)
		)
	)


    init {
        this.permissionsManager = permissionsManager
        this.locationUpdatesManager = locationUpdatesManager
        // One shared single-threaded scheduler, so subscribe and observe work runs in order on the
        // same thread.
        scheduler = Schedulers.single()

        lifecycleOwner.lifecycle.addObserver(BasketRecommendationViewHolder(this))

        locationUpdatesManager.locationSubject
                .subscribe(
                    RxFunctionAdapter(14,
                        BasketErrorAction(this, 1)
                    )
                )
            .let { disposables.plusAssign(it) }
        app.core2.B_2.y(
            lifecycleOwner.lifecycleScope,
            null,
            null,
            ExecutorShutdownHook(lifecycleOwner, this, null),
            3
        )
        app.core2.B_2.y(
            lifecycleOwner.lifecycleScope,
            null,
            null,
            LifecycleStateCollector(lifecycleOwner, this, null),
            3
        )
    }

	fun buildLocationCompletable(): CompletableDoFinally {
		// never() never completes or errors on its own. The completable ends only by disposal,
		// which is when the CompletableDoFinally action runs.
		val completable = Completable.never().subscribeOn(scheduler).observeOn(scheduler)
		val peek = completable.doOnSubscribe(
				RxFunctionAdapter(
                    12,
                    BasketErrorAction(this, 0)
                )
			)
		return CompletableDoFinally(peek, RxFunctionAdapter(13, this))
	}
}
