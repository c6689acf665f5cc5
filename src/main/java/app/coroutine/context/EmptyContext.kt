/*
 * Acts as the empty coroutine context: fold returns its initial value, get finds nothing, plus
 * yields its argument and minusKey yields itself.
 */
package app.coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

object EmptyContext : CoroutineContext, Serializable {
    private const val serialVersionUID: Long = 0L

    /**
     * Returns the singleton on deserialization so the === EmptyContext checks elsewhere still
     * match.
     */
    private fun readResolve(): Any {
        return EmptyContext
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return initial
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return null
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return context
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return this
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "EmptyCoroutineContext"
    }
}
