/*
 * Keeps a coroutine scope and a parent node for one nested-scroll participant, and forwards flings
 * to the parent that findActiveParent returns. Reading nestedScrollScope throws unless
 * scopeProvider yields a scope, so scope must be set, or scopeProvider replaced, before that read.
 * Both fling methods find the parent the same way.
 */
package nestedscroll

import kotlinx.coroutines.CoroutineScope
import node.findActiveParent
import androidx.compose.ui.unit.Velocity

internal class NestedScrollDelegate {
    var scope: CoroutineScope? = null

    var parentNode: NestedScrollNode? = null

    /**
     * The default lambda reads scope on each call, so a later assignment to scope is seen.
     */
    var scopeProvider: () -> CoroutineScope? = { scope }

    val nestedScrollScope: CoroutineScope
        get() = scopeProvider() ?: throw IllegalStateException(
            "in order to access nested coroutine scope you need to " +
            "attach dispatcher to the `Modifier.nestedScroll` first."
        )

    suspend fun dispatchPreFling(available: Velocity): Velocity {
        // A null or disabled parentNode, or no active parent found, gives Velocity(0L).
        val targetParent = parentNode?.takeIf { it.enabled }?.findActiveParent() as NestedScrollNode?
        return targetParent?.dispatchPreFling(available) ?: Velocity(0L)
    }

    suspend fun dispatchPostFling(
        consumed: Velocity,
        available: Velocity
    ): Velocity {
        val targetParent = parentNode?.takeIf { it.enabled }?.findActiveParent() as NestedScrollNode?
        return targetParent?.dispatchPostFling(consumed, available) ?: Velocity(0L)
    }
}
