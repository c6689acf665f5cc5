/*
 * Fixed-capacity stack of reusable instances: release pushes onto the top and acquire pops the
 * most recently released one. acquire returns null when the pool is empty, and both release
 * methods drop the instance when the array is full.
 */
package app.pool

class ObjectPool<T : Any>
{

	@JvmField
	val items: Array<Any?>
	@JvmField
	var size: Int = 0

	/**
	 * Capacity is fixed here, and zero or negative sizes are rejected.
	 */
	constructor(maxSize: Int) {
		if (maxSize <= 0) {
			throw IllegalArgumentException("The max pool size must be > 0")
		} else {
			this.items = arrayOfNulls(maxSize)
		}
	}

	/**
	 * With no argument, the capacity defaults to 256 slots.
	 */
	constructor() {
		this.items = arrayOfNulls(256)
	}

	fun acquire(): T? {
		return if (this.size > 0) {
			@Suppress("UNCHECKED_CAST")
			val instance = this.items[this.size - 1] as T
			// Clearing the slot keeps the pool from holding a reference to an instance it has
			// handed out.
			this.items[this.size - 1] = null
			this.size--
			instance
		} else {
			null
		}
	}

	fun release(instance: PooledObject?) {
		if (this.size < this.items.size) {
			this.items[this.size] = instance
			this.size++
		}
	}

	/**
	 * Scans the filled slots by identity, so releasing the same object twice throws; it returns
	 * false instead of storing when the array is full.
	 */
	fun releaseChecked(instance: Any): Boolean {
		for (i in 0 until this.size) {
			if (this.items[i] === instance) {
				throw IllegalStateException("Already in the pool!")
			}
		}

		if (this.size < this.items.size) {
			this.items[this.size] = instance
			this.size++
			return true
		}

		return false
	}
}
