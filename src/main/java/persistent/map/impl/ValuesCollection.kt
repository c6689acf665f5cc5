package persistent.map.impl

import persistent.map.PersistentHashMapBuilder

/**
 * Live view of the values of [builder]: iterates its entries, and removing through the iterator
 * removes the entry from the builder. Values cannot be added on their own.
 */
class ValuesCollection<K, V>(private val builder: PersistentHashMapBuilder<K, V>) : AbstractMutableCollection<V>() {

    override val size: Int
        get() = builder.size

    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun clear() = builder.clear()

    override fun contains(element: V): Boolean = builder.containsValue(element)

    override fun iterator(): MutableIterator<V> {
        val entries = builder.entries.iterator()
        return object : MutableIterator<V> {
            override fun hasNext() = entries.hasNext()
            override fun next() = entries.next().value
            override fun remove() = entries.remove()
        }
    }
}
