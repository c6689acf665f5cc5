/*
 * Collects location state while the view is resumed. It combines the fragment's pendingLocation
 * and listState into one flow and hands each collected value to LocationPrefetchCollector.
 * LifecycleCollector launches it inside repeatOnLifecycle, so collection restarts on each resume
 * and is cancelled when the view leaves RESUMED.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.locations2

import app.util2.CombinedStateFlow
import app.util2.StateFlowFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

internal class StateCollector(val owner: LocationsFragment, continuation: Continuation<Any?>?) :
    SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return StateCollector(owner, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<Unit>) as StateCollector)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutinePrivate = COROUTINE_SUSPENDED
        if (this.label != 0) {
            if (this.label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val fragment = this.owner
            val combinedFlow = StateFlowFactory.wrap(
                CombinedStateFlow(
                    fragment.pendingLocation,
                    fragment.listState,
                    BoolIntPairContinuation(3, null).asSuspendFunction(),
                ),
            )
            val collector = LocationPrefetchCollector(fragment, 2)
            // Set before collect suspends, so a later resumption takes the label 1 branch, which
            // rethrows a failure or returns Unit.
            this.label = 1
            if (combinedFlow.collect(collector, this) == coroutinePrivate) {
                return coroutinePrivate
            }
        }
        return Unit
    }
}
