/*
 * Presents a persistent hash trie as a mutable map, so many edits can be made before freezing the
 * result. Each edit replaces root with the node the trie returns and passes the builder along,
 * letting the trie record the displaced value in oldValue and change size through updateSize.
 * build then returns a PersistentHashMap, reusing the last snapshot when root is unchanged.
 */
package persistent.map

import persistent.map.impl.EntrySet
import persistent.map.impl.PersistentMapImpl
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode
import persistent.map.impl.ValuesCollection
import persistent.map.keys.MapKey
import persistent.map.keys.MapValue
import persistent.map.util.ModCounter
import persistent.map.util.Ownership

class PersistentHashMapBuilder<K, V>(persistentMap: PersistentHashMap<K, V>) : AbstractMutableMap<K, V>() {

  private var root: TrieNode<K, V> = persistentMap.root

  private var snapshot: PersistentHashMap<K, V> = persistentMap

  override var size: Int = persistentMap.size
    private set
  /**
   * Marks the trie nodes this builder may edit in place; build swaps it for a new one so nodes now
   * held by the built map are not changed by later edits.
   */
  var ownership = Ownership()
  var modCount: Int = 0
  /**
   * Slot the trie writes a replaced or removed value into; put and removeEntry clear it first, so
   * it stays null when the key was absent.
   */
  var oldValue: V? = null

  fun build(): PersistentHashMap<K, V> {
    // Identity check: with no edits since the last build, the same map object comes back.
    snapshot = if (root === snapshot.root) {
      snapshot
    } else {
      ownership = Ownership()
      PersistentHashMap(root, size)
    }

    return snapshot
  }

  fun hasKey(key: K): Boolean = root.containsKey((key?.hashCode() ?: 0), 0, key)

  override fun get(key: K): V? {
    // Lookup, removal, containsKey and getOrDefault consult the trie only for keys that are
    // MapKey; any other key reads as absent.
    return if (key is MapKey) {
      findValue(key)
    } else {
      null
    }
  }

  private fun findValue(key: K): V? = root.get((key?.hashCode() ?: 0), 0, key)

  override fun put(key: K, value: V): V? {
    oldValue = null
    root = root.put((key?.hashCode() ?: 0), key, value, 0, this)
    return oldValue
  }

  override fun remove(key: K): V? {
    return if (key is MapKey) {
      removeEntry(key)
    } else {
      null
    }
  }

  fun removeEntry(key: K): V? {
    oldValue = null
    root = root.remove((key?.hashCode() ?: 0), key, 0, this) ?: TrieNode.EMPTY
    return oldValue
  }

  override fun containsKey(key: K): Boolean {
    return if (key is MapKey) {
      hasKey(key)
    } else {
      false
    }
  }

  override fun clear() {
    root = TrieNode.EMPTY
    updateSize(0)
  }

  fun updateSize(newSize: Int) {
    size = newSize
    modCount++
  }

  override fun putAll(from: Map<out K, V>) {
    val other = from as? PersistentMapImpl<K, V>
            ?: (from as? PersistentHashMapBuilder<K, V>)?.build()
    if (other != null) {
      val modCounter = ModCounter()
      val oldSize = size
      root = root.putAll(other.root, 0, modCounter, this)
      // modCounter counts keys present in both maps so they are not counted twice: 5 entries plus
      // 3, with 1 shared, gives 5 - 1 + 3 = 7.
      val newSize = oldSize - modCounter.count + other.size
      if (oldSize != newSize) {
        updateSize(newSize)
      }
    } else {
      super.putAll(from)
    }
  }

  override fun remove(key: K, value: V): Boolean {
    val oldSize = size
    root = root.remove((key?.hashCode() ?: 0), key, value, 0, this) ?: TrieNode.EMPTY
    // Size drops only when the key was mapped to this exact value, so a changed size means the
    // pair was removed.
    return oldSize != size
  }

  override fun getOrDefault(key: K, defaultValue: V): V {
    return if (key is MapKey) {
      super.getOrDefault(key, defaultValue)
    } else {
      defaultValue
    }
  }

  override fun containsValue(value: V): Boolean {
    return if (value is MapValue) {
      super.containsValue(value)
    } else {
      false
    }
  }

  override val keys: MutableSet<K>
    get() = EntrySet(1, this)
  override val values: MutableCollection<V>
    get() = ValuesCollection(this)
  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() = EntrySet(0, this)
}
