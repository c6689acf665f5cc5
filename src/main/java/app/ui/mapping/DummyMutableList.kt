/*
 * Provides a MutableList that is permanently empty: size is 0, isEmpty is true, and contains,
 * indexOf and lastIndexOf report nothing found. Because the element type is Nothing, no value can
 * ever be passed to the single-element add, remove or set, and the bulk writes just return false
 * while clear does nothing. Every method that would hand out an element or a view of the list
 * throws IllegalStateException.
 */
package app.ui.mapping

/** An always-empty list that ignores writes and rejects element access. */
class DummyMutableList : MutableList<Nothing> {
    override fun add(element: Nothing): Boolean {
        return false
    }

    override fun add(index: Int, element: Nothing) {
    }

    override fun addAll(index: Int, elements: Collection<Nothing>): Boolean {
        return false
    }

    override fun addAll(elements: Collection<Nothing>): Boolean {
        return false
    }

    override fun clear() {
    }

    override fun remove(element: Nothing): Boolean {
        return false
    }

    override fun removeAll(elements: Collection<Nothing>): Boolean {
        return false
    }

    override fun retainAll(elements: Collection<Nothing>): Boolean {
        return false
    }

    /**
     * Every index is out of range for an empty list, yet this throws IllegalStateException rather
     * than IndexOutOfBoundsException.
     */
    override fun get(index: Int): Nothing {
        throw IllegalStateException("DummyMutableList does not support get()")
    }

    override fun contains(element: Nothing): Boolean {
        return false
    }

    override fun containsAll(elements: Collection<Nothing>): Boolean {
        return false
    }

    override fun indexOf(element: Nothing): Int {
        return -1
    }

    override fun isEmpty(): Boolean {
        return true
    }

    /**
     * A for loop or forEach over this list throws here even though it is empty, so check isEmpty
     * or size before iterating.
     */
    override fun iterator(): MutableIterator<Nothing> {
        throw IllegalStateException("DummyMutableList does not support iterator()")
    }

    override fun lastIndexOf(element: Nothing): Int {
        return -1
    }

    override val size: Int
        get() {
            return 0
        }

    override fun removeAt(index: Int): Nothing {
        throw IllegalStateException("DummyMutableList does not support removeAt(Int)")
    }

    override fun set(index: Int, element: Nothing): Nothing {
        throw IllegalStateException("DummyMutableList does not support set(Int, E)")
    }

    override fun listIterator(): MutableListIterator<Nothing> {
        throw IllegalStateException("DummyMutableList does not support listIterator()")
    }

    override fun listIterator(index: Int): MutableListIterator<Nothing> {
        throw IllegalStateException("DummyMutableList does not support listIterator(Int)")
    }

    /**
     * Even subList(0, 0) throws.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Nothing> {
        throw IllegalStateException("DummyMutableList does not support subList(Int, Int)")
    }
}
