/*
 * Reacts to each Boolean from a flow with a fixed action chosen by kind, and never reads the value
 * itself: kind 0 drops the owner's subscription reference, kind 1 raises the owner's flag, and any
 * other kind resets loading, error and flag and may start a check-in run. A run chains two
 * CheckInCallable results and the next location event into CheckInFunction(owner, 4). It runs
 * CheckInFinallyAction when it ends and delivers its result on the main thread.
 */
package checkin

import actions.BoundAction
import app.awards.redeem.LambdaAdapter
import app.awards.redeem.flatMap
import app.callbacks.AwardCallback
import common.ValueHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableSingleSingle
import io.reactivex.internal.operators.observable.ObservableSkip
import io.reactivex.internal.operators.single.SingleDoFinally
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleMap
import kotlinx.coroutines.flow.FlowCollector

class CheckInCollector(
    val owner: CheckInCoordinator,
    val kind: Int
) : FlowCollector<Boolean> {
    
    override suspend fun emit(value: Boolean) {
        when (this.kind) {
            0 -> {
                this.owner.subscription = null
            }
            
            1 -> {
                this.owner.flag.value = true
            }
            
            else -> {
                // These three states are reset on every value, even when no run starts.
                this.owner.loading.value = false
                this.owner.error.value = false
                this.owner.flag.value = false
                // A missing settings object or missing check-in settings counts as disabled.
                val checkInEnabled = this.owner.configDataManager.currentSettings?.checkInSettings?.suggestOnAnchor ?: false
                
                // Only one check-in run at a time, and only for a logged-in user
                if (checkInEnabled && this.owner.sdkHelper.isLoggedIn() && this.owner.running.compareAndSet(false, true)) {
                    val countSingle = SingleFromCallable(CheckInCallable(this.owner, 0))
                    val pendingSingle = SingleFromCallable(CheckInCallable(this.owner, 1))
                    // First bus event after the current one, or an empty holder when none arrives
                    val nextEvent = ObservableSingleSingle(
                        ObservableSkip(this.owner.currentSession.observeLocation() as io.reactivex.Observable<Any>, 1L).take(1L),
                        ValueHolder(null)
                    )
                    // The Singles run one after another: the count result leads to the pending
                    // query, and that leads to waiting for the next location event.
                    val withPending = countSingle.flatMap(LambdaAdapter<Any>(10, AwardCallback(25, pendingSingle)))
                    val withEvent = withPending.flatMap(LambdaAdapter<Any?>(10, AwardCallback(25, nextEvent)))
                    val mapped = SingleMap(withEvent, LambdaAdapter(3, CheckInFunction(this.owner, 4)))
                    // doFinally runs CheckInFinallyAction whether the chain succeeds, fails or is
                    // disposed.
                    val finished = SingleDoFinally(mapped, CheckInFinallyAction(this.owner, 0))
                    
                    // Errors go to the empty consumer, so only a successful result reaches
                    // CheckInFunction(owner, 0).
                    val disposable: Disposable = finished.observeOn(AndroidSchedulers.mainThread()).subscribe(
                        LambdaAdapter(9, CheckInFunction(this.owner, 0)), Functions.emptyConsumer()
                    )
                    
                    // Keeping the Disposable on the owner lets other code reach the running chain;
                    // a kind 0 collector later sets this reference back to null.
                    this.owner.subscription = disposable
                }
            }
        }
    }
}
