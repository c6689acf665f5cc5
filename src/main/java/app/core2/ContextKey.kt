package app.core2

// Key derived from another key; rootKey is the first key of the chain.
// transform returns the element when it belongs to this key, otherwise null.
class ContextKey(
  baseKey: kotlin.coroutines.CoroutineContext.Key<*>,
  @JvmField
  val transform: (kotlin.coroutines.CoroutineContext.Element?) -> kotlin.coroutines.CoroutineContext.Element?
) : kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.CoroutineContext.Element> {
  @JvmField
  val rootKey: kotlin.coroutines.CoroutineContext.Key<*>

  init {
    // Flattening keeps rootKey at the non-derived key, e.g. a key derived from a derived key of K
    // has rootKey K.
    rootKey = if (baseKey is ContextKey) baseKey.rootKey else baseKey
  }
}
