/*
 * Marks one location as selected while items are mapped. A candidate whose location id equals the
 * stored item's is replaced by a selected copy, and other candidates, including null, pass through
 * unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.locations2

import app.locations.LocationItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

internal class ItemSelector(val item: LocationItem, continuation: Continuation<Any?>?) :
    SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {
    var value: Any? = null

    /**
     * Each call gets a fresh instance that holds the element to map in value, so one selector
     * serves every item.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val selector = ItemSelector(item, completion as Continuation<Any?>)
        selector.value = value
        return selector
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as LocationItem, p2 as Continuation<Unit>) as ItemSelector)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        COROUTINE_SUSPENDED
        result.throwOnFailure()
        val candidate = value as LocationItem?
        return if (
            candidate is LocationItem &&
            candidate.location.id == item.location.id
        ) {
            LocationItem.withSelected(candidate, true)
        } else {
            candidate
        }
    }
}
