/*
 * Forwards start and stop lifecycle callbacks to one of three targets chosen by kind. Kind 0
 * switches a CheckInCoordinator's loading flow on and off, kind 1 registers and unregisters an
 * AppEventHandler on its event bus, and any other kind resumes and pauses a NonceRefresher's
 * polling. The target is cast on every callback, so it must match the kind or a ClassCastException
 * follows.
 */
package checkin

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleEventDispatcher(val kind: Int, val target: Any) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val loadingFlow = (target as CheckInCoordinator).loading
                loadingFlow.value = true
            }
            1 -> {
                val handler = target as AppEventHandler
                handler.eventBus.register(handler)
            }
            else -> {
                val refresher = target as NonceRefresher
                val subscriptionsActive = !refresher.subscriptions.isDisposed
                // Polling resumes only when the refresher is not disposed and was paused by
                // onStop, so a start with no earlier stop does nothing.
                if (subscriptionsActive && refresher.isPaused) {
                    refresher.startPolling()
                    refresher.isPaused = false
                }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val loadingFlow = (target as CheckInCoordinator).loading
                loadingFlow.value = false
            }
            1 -> {
                val handler = target as AppEventHandler
                handler.eventBus.unregister(handler)
            }
            else -> {
                val refresher = target as NonceRefresher
                // After disposing, the handle is removed from subscriptions and nulled, and
                // isPaused is set so that the next onStart restarts polling.
                if (refresher.pollingDisposable != null && !refresher.isPaused) {
                    refresher.pollingDisposable?.dispose()
                    val disposable = refresher.pollingDisposable
                    if (disposable != null) {
                        refresher.subscriptions.delete(disposable)
                    }
                    refresher.pollingDisposable = null
                    refresher.isPaused = true
                }
            }
        }
    }
}
