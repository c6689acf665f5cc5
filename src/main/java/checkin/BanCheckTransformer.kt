/*
 * Wraps a login Single with ban bookkeeping. An error is first counted, then replaced by a
 * restriction error if a ban is running, and a success clears the ban. run is a separate pre-check
 * that throws a PepperError while the stored lift time is still in the future.
 */
package checkin

import app.rx.RxFunctionAdapter
import com.dorvono.peppersdk.model.error.PepperError
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleResumeNext
import java.util.Date

class BanCheckTransformer(@JvmField val restrictionStore: BanTracker) : Action,
    SingleTransformer<Any, Any> {

    override fun run() {
        val liftDate: Date? = restrictionStore.banLiftDate
        if (liftDate != null && liftDate.after(Date())) {
            throw PepperError(restrictionStore.banTimeRemaining)
        }
    }

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // Order matters: doOnError comes before resumeNext, so the failure is counted and the lift
        // time written before case 2 reads it.
        val withFailureCount = SingleDoOnError(
            upstream,
            RxFunctionAdapter(18,
                AuthResultHandler(restrictionStore, 1)
            )
        )
        val withRestriction = SingleResumeNext(
            withFailureCount,
            RxFunctionAdapter(19,
                AuthResultHandler(restrictionStore, 2)
            ) as Function<Throwable, SingleSource<Any>>
        )
        return SingleDoOnSuccess(
            withRestriction,
            RxFunctionAdapter(20,
                AuthResultHandler(restrictionStore, 3)
            )
        )
    }
}
