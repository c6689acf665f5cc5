@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.locations2

import app.enrollment.dob.TransformingFlow
import app.locations.LocationItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import paging.PagedData
import paging.PagingDefaults

/**
 * Builds the paged data in stages. It maps through ItemMapper(2) when enabled, then marks the
 * selected item when pipeline is not null. If neither applies, selection is returned as given.
 */
class PipelineBuilder(
    val enabled: Boolean,
    val selection: PagedData,
    val pipeline: LocationItem?,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PipelineBuilder(enabled, selection, pipeline, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<Unit>) as PipelineBuilder)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        COROUTINE_SUSPENDED
        result.throwOnFailure()
        val initial = PagingDefaults.initial
        var updated = selection
        if (enabled) {
            val transformer = ItemMapper(2, null)
            val flow = updated.flow
            val nextState = initial
            // Each stage keeps uiReceiver and hintReceiver but resets the last argument to
            // PagingDefaults.initial.
            updated = PagedData(TransformingFlow(2, flow, transformer), updated.uiReceiver, updated.hintReceiver, nextState)
        }
        val selectorItem = pipeline
        if (selectorItem != null) {
            val filter = ItemSelector(selectorItem, null)
            val flow = updated.flow
            // This is applied after the mapping, so the selection mark lands on the mapped items.
            updated = PagedData(TransformingFlow(3, flow, filter), updated.uiReceiver, updated.hintReceiver, initial)
        }
        return updated
    }
}
