/*
 * Stores a coroutine context as a left-leaning linked list: each node holds one element and the
 * older context to its left, and the chain ends in a plain element. fold visits the leftmost
 * element first, while get searches from the newest node back. plus and toString delegate to the
 * shared folds in ContextFoldLambda, equality and hash ignore element order, and serialization
 * swaps the chain for a flat array.
 */
package app.coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

class CombinedContext(private val element: CoroutineContext.Element, private val left: CoroutineContext) : CoroutineContext, Serializable {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(left.fold(initial, operation), element)
    }

    /**
     * Java serialization hook that copies the elements, in fold order, into an array sized by
     * justCountSize and writes a SerializedContext instead; the check fails if the count and the
     * walk disagree.
     */
    private fun writeReplace(): Any {
        val number = justCountSize()
        val array = arrayOfNulls<CoroutineContext>(number)
        var index = 0
        fold(Unit) { _, current -> array[index++] = current }
        check(index == number)
        return SerializedContext(array)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            val found = cur.element[key]
            if (found != null) {
                return found
            }

            val next = cur.left
            if (next !is CombinedContext) {
                return next[key]
            }

            cur = next
        }
    }

    /**
     * Starts at 2 for this node's element plus the final non-combined left, then adds one per
     * nested node; for C over B over A the loop runs once and returns 3.
     */
    fun justCountSize(): Int {
        var currentSize = 2

        var cur: CombinedContext = this

        while (true) {
            val next = cur.left
            if (next !is CombinedContext) {
                break
            }
            cur = next
            currentSize++
        }

        return currentSize
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            // Different sizes mean inequality; with equal sizes, finding each element of this by
            // key in other with an equal value proves equality whatever the order.
            if (other !is CombinedContext || other.justCountSize() != justCountSize()) {
                return false
            } else {
                // 逐层回溯对比元素
                var cur = this
                while (true) {
                    val element1 = cur.element
                    val element2 = other[element1.key]
                    if (element2 != element1) return false // 只要有一个元素不同，直接返回 false

                    val next = cur.left
                    if (next !is CombinedContext) {
                        // 最后的一个节点对比
                        val lastElement = next as CoroutineContext.Element
                        val lastOther = other[lastElement.key]
                        return lastOther == lastElement
                    }
                    cur = next
                }
            }
        } else return true
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return if (context === EmptyContext) this
        else context.fold<Any>(this, ContextFoldLambda.plusFold) as CoroutineContext
    }

    override fun hashCode(): Int {
        // 将左侧上下文的哈希值与当前元素的哈希值相加
        val leftHash = left.hashCode()
        val elementHash = element.hashCode()
        return elementHash + leftHash
    }

    /**
     * Drops the element with the given key, returns this when no node held it, and collapses to
     * the bare element when everything to its left was removed.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (element[key] != null) {
            return left
        }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun toString(): String {
        return "[" + (fold<Any>("", ContextFoldLambda.toStringFold) as String) + "]"
    }
}
