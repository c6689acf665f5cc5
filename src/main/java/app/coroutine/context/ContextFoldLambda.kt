/*
 * Provides the two folding functions that CombinedContext uses, picked by variant: 0 joins element
 * strings with commas for toString, and any other value adds one element to a context for plus.
 */
package app.coroutine.context

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

class ContextFoldLambda(arity: Int, private val variant: Int) : Lambda<Any>(arity), (Any?, Any?) -> Any {
    override fun invoke(acc: Any?, element: Any?): Any {
        when (variant) {
            0 -> {
                val text = acc as String
                val current = element as CoroutineContext.Element
                return if (text.isEmpty()) current.toString()
                else "$text, $current"
            }
            else -> {
                val left = acc as CoroutineContext
                val right = element as CoroutineContext.Element
                var combined: CoroutineContext = right
                // Removing the key first makes the added element replace any existing one with the
                // same key; if nothing remains, the result is just the new element.
                val minusKey = left.minusKey(right.key)
                if (minusKey !== EmptyContext) {
                    // The interceptor is always moved to the end of the chain
                    val interceptor = minusKey[ContinuationInterceptor]
                    if (interceptor == null) {
                        combined = CombinedContext(right, minusKey)
                    } else {
                        val rest = minusKey.minusKey(ContinuationInterceptor)
                        combined = if (rest === EmptyContext) {
                            CombinedContext(interceptor, right)
                        } else {
                            CombinedContext(interceptor, CombinedContext(right, rest))
                        }
                    }
                }
                return combined
            }
        }
    }

    companion object {
        @JvmField
        val toStringFold = ContextFoldLambda(2, 0)

        @JvmField
        val plusFold = ContextFoldLambda(2, 1)
    }
}
