/*
 * Builds the paged location list. Starting from selection, it can map every item through
 * ItemMapper and then, when an item is given, through ItemSelector, which marks the matching
 * location selected. With enabled false and no item, the input PagedData is returned unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.locations2

import app.enrollment.dob.TransformingFlow
import app.locations.LocationItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import androidx.paging.map
import paging.PagedData

internal class PipelineBuilder(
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
        var updated = selection
        if (enabled) {
            val transformer = ItemMapper(2, null)
            // Each stage maps the items of every page, keeping the receivers of the paged data.
            updated = updated.map(transformer)
        }
        // The selection stage runs after ItemMapper, so it sees the already mapped items.
        val selectorItem = pipeline
        if (selectorItem != null) {
            val filter = ItemSelector(selectorItem, null)
            updated = updated.map(filter.asSuspendFunction())
        }
        return updated
    }
}
