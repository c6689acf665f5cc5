/*
 * Acts as one callback of AddCredentialViewModel's credential request, chosen by type:
 * submitCredential passes 2 on subscribe, 3 on success and 4 on error, which falls to the else
 * branch. Type 2 starts a timer whose ticks a type-0 handler turns into countdown values.
 */
package app.callbacks

import com.dorvono.peppersdk.model.users.UserCredential
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/** Callbacks of [AddCredentialViewModel]'s credential request, chosen by [type]. */
class ResultHandler(private val owner: AddCredentialViewModel, private val type: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // Tick 15 gives 45 seconds left; the last tick, 60, gives 0.
                owner.countdown.onNext(((60 - (value as Long)).toInt()))
            }
            1 -> {
                (value as Throwable).printStackTrace()
                owner.withView { it.showErrorMessage(value) }
            }
            2 -> {
                // Counts down from 60 to 0, one step per second.
                val onTick: (Long) -> Unit = ResultHandler(owner, 0)
                // Completion clears loading only after the final tick.
                Observable.intervalRange(0L, 61L, 0L, 1L, TimeUnit.SECONDS, Schedulers.computation()).subscribe(
                    onTick, { it.printStackTrace() }, { owner.loading.onNext(false) }).also { owner.disposables.add(it) }
            }
            3 -> {
                // Stored before credentialAdded emits 1, so the code step finds the credential it
                // verifies.
                owner.credential = value as UserCredential
                owner.credentialAdded.onNext(1)
            }
            else -> {
                (value as Throwable).printStackTrace()
                owner.withView { it.showErrorMessage(value) }
            }
        }
    }
}
