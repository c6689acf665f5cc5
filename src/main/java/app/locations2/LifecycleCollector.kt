/*
 * Runs location state collection only while the fragment's view is resumed. It calls
 * repeatOnLifecycle on viewLifecycleOwner with a StateCollector, and that call starts the block
 * each time the view reaches RESUMED and cancels it when the view leaves that state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.locations2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

class LifecycleCollector(val owner: LocationsFragment, continuation: Continuation<Any?>?) :
    SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LifecycleCollector(owner, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<Unit>) as LifecycleCollector)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutinePrivate = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val fragment = owner
            val lifecycle = fragment.viewLifecycleOwner
            val resumed = Lifecycle.State.RESUMED
            val repeatWithLifecycle = StateCollector(fragment, null)
            // Set before suspending, so that when repeatOnLifecycle returns at the end of the view
            // lifecycle, the resumed call takes the label 1 branch and finishes with Unit.
            label = 1
            if (lifecycle.repeatOnLifecycle(resumed, repeatWithLifecycle, this) == coroutinePrivate) {
                return coroutinePrivate
            }
        }
        return Unit
    }
}
