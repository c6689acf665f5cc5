/*
 * Ties one object's event-bus subscription and cleanup to a lifecycle: onCreate registers target
 * according to kind, and onDestroy undoes that same kind's registrations and clears what it holds.
 * CardSetupPresenter builds one with kind 0 and adds it to its activity's lifecycle, so its
 * onActivityResult receives bus events only between those two callbacks. The kind branches of both
 * methods have to stay paired, since each teardown assumes what its onCreate counterpart set up.
 */
package app.payment.dialogs

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.LifecycleObserver
import app.payment.stripe.StripePaymentProvider
import checkin.AvatarPhotoManager
import checkin.CheckInCoordinator
import checkin.CheckInLocationPresenter
import checkin.CheckInSessionObserver
import checkin.CreatedCheckIn
import checkin.LocationProvider
import checkin.LocationResolutionHandler
import checkin.PermissionRequester
import com.elnono.secretdj.SecretDJCommunicator
import googlepay.GooglePayFlow
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.plusAssign
import talnonia.ActivityResultHandler

/**
 * Binds one target's event-bus registration and teardown to a lifecycle. kind picks the target's
 * type: 0 to 10 each expect one class, and any other value treats target as a LifecycleObserver on
 * the process lifecycle. A kind that does not match target's class throws ClassCastException.
 */
class LifecycleDispatcher(
    val kind: Int,
    val target: Any,
) : DefaultLifecycleObserver {

    /**
     * Runs once the owner reaches CREATED; an observer added when the owner is already past that
     * state is still brought up to it, so onCreate runs right after addObserver.
     */
    override fun onCreate(owner: LifecycleOwner) {
        when (kind) {
            0 -> (target as CardSetupPresenter).resultBus.register(target)
            1 -> (target as StripePaymentProvider).eventBus.register(target)
            2 -> (target as CheckInCoordinator).bus.register(target)
            3 -> (target as AvatarPhotoManager).eventBus.register(target)
            4 -> (target as LocationResolutionHandler).eventBus.register(target)
            5 -> (target as LocationProvider).eventBus.register(target)
            6 -> (target as PermissionRequester).eventBus.register(target)
            7 -> (target as CheckInLocationPresenter).let {
                // Only CreatedCheckIn states go on to wait for a location; switchMap drops an
                // earlier wait when a new state arrives, consecutive locations of the same class
                // are skipped, and each remaining one triggers checkInUser. Errors go to an empty
                // consumer, so the first one ends the chain without reaching onCheckInState.
                val d = it.stateSubject.distinctUntilChanged()
                    .filter { state -> state is CreatedCheckIn }
                    .switchMap { state -> it.waitForLocation(state as CreatedCheckIn) }
                    .distinctUntilChanged { s1, s2 -> s1::class == s2::class }
                    .switchMapSingle { location -> it.checkInUser(location) }
                    .subscribe({ state -> it.onCheckInState(state) }, Functions.emptyConsumer())
                // Held in locationDisposables so that clear() in onDestroy disposes this
                // subscription.
                it.locationDisposables += d
                // The three callbacks go to the shared SecretDJCommunicator instance and must be
                // removed with the same objects in onDestroy.
                SecretDJCommunicator.getInstance().registerCredentialsRequestCallback(it.disposableDelegate)
                SecretDJCommunicator.getInstance().registerSaveCredentialCallback(it.updateLocationAction)
                SecretDJCommunicator.getInstance().registerCheckInRequestCallback(it.resetAction)
                it.eventBus.register(it)
            }
            8 -> (target as CheckInSessionObserver).eventBus.register(target)
            9 -> (target as ActivityResultHandler).eventBus.register(target)
            10 -> (target as GooglePayFlow).eventBus.register(target)
            else -> ProcessLifecycleOwner.get().lifecycle.addObserver(target as LifecycleObserver)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            0 -> (target as CardSetupPresenter).let {
                it.resultBus.unregister(it)
                // Drops the pending setup's emitter reference; onActivityResult only acts while
                // emitterRef still yields an emitter.
                it.emitterRef?.clear()
                it.emitterRef = null
            }
            1 -> (target as StripePaymentProvider).let {
                it.eventBus.unregister(it)
                it.emitterRef?.clear()
                it.emitterRef = null
            }
            2 -> (target as CheckInCoordinator).let {
                // clear() disposes current subscriptions but leaves the composite usable, unlike
                // dispose() for kinds 3 and 5, which also disposes anything added later.
                it.subscriptions.clear()
                it.bus.unregister(it)
                // Removes foregroundTracker from the process-wide lifecycle.
                ProcessLifecycleOwner.get().lifecycle.removeObserver(it.foregroundTracker)
            }
            3 -> (target as AvatarPhotoManager).let {
                it.eventBus.unregister(it)
                it.disposables.dispose()
            }
            4 -> (target as LocationResolutionHandler).let {
                it.eventBus.unregister(it)
                // Detaches this dispatcher from the target's activity lifecycle so it receives no
                // further callbacks from it.
                it.activity.lifecycle.removeObserver(this)
            }
            5 -> (target as LocationProvider).let {
                it.disposables.dispose()
                it.eventBus.unregister(it)
            }
            6 -> (target as PermissionRequester).let {
                it.eventBus.unregister(it)
            }
            7 -> (target as CheckInLocationPresenter).let {
                // Disposes the location chain subscribed in onCreate.
                it.locationDisposables.clear()
                SecretDJCommunicator.getInstance().unRegisterCredentialsRequestCallback(it.disposableDelegate)
                SecretDJCommunicator.getInstance().unRegisterSaveCredentialCallback(it.updateLocationAction)
                SecretDJCommunicator.getInstance().unRegisterCheckInRequestCallback(it.resetAction)
                it.eventBus.unregister(it)
            }
            8 -> (target as CheckInSessionObserver).let {
                it.eventBus.unregister(it)
                it.subscriptions.clear()
            }
            9 -> (target as ActivityResultHandler).let {
                it.eventBus.unregister(it)
                it.activity.lifecycle.removeObserver(this)
                it.emitterRef?.clear()
                it.emitterRef = null
            }
            10 -> (target as GooglePayFlow).let {
                it.eventBus.unregister(it)
                it.activity.lifecycle.removeObserver(this)
            }
            else -> ProcessLifecycleOwner.get().lifecycle.removeObserver(target as LifecycleObserver)
        }
    }
}
