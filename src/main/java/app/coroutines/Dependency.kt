/*
 * Pairs a mutex with a session subscriber that may be set later. Equality and hashCode cover both
 * fields, so setting subscriber changes the hash of an instance held as a key.
 */
package app.coroutines

import concurrency.Mutex
import com.google.firebase.sessions.api.SessionSubscriber

/**
 * Holds a mutex and an optional subscriber.
 */
class Dependency(
  val lock: Mutex,
) {
  var subscriber: SessionSubscriber? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Dependency) return false
    if (lock != other.lock) return false
    if (subscriber != other.subscriber) return false
    return true
  }

  override fun hashCode(): Int = lock.hashCode() * 31 + (subscriber?.hashCode() ?: 0)

  override fun toString(): String = "Dependency(mutex=$lock, subscriber=$subscriber)"
}
