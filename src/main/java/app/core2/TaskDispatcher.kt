/*
 * Base coroutine dispatcher that is stored under the ContinuationInterceptor key and hands work to
 * the subclass's execute. It answers context lookups and removals both for that key and for keys
 * derived from it through ContextKey. A lookup by a derived key succeeds only when the key's
 * transform accepts this dispatcher.
 */
package app.core2
import kotlinx.coroutines.hexAddress

import app.dispatch.LimitedDispatcher
import app.dispatch.ParallelismChecks
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

abstract class TaskDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor),
  ContinuationInterceptor {

  companion object {
    @JvmField
    val dispatcherKey = ContextKey(ContinuationInterceptor) { it as? TaskDispatcher }
  }

  abstract
  fun execute(context: kotlin.coroutines.CoroutineContext, block: java.lang.Runnable)

  open
  fun dispatch(context: kotlin.coroutines.CoroutineContext, block: java.lang.Runnable) {
    execute(context, block)
  }

  open
  /**
   * Every dispatcher except UnconfinedDispatcher asks to be dispatched.
   */
  fun isDispatchNeeded(context: kotlin.coroutines.CoroutineContext): Boolean = this !is UnconfinedDispatcher

  /**
   * Limits the amount of coroutines that can execute tasks from the specified dispatcher.
   */
  open
  fun limitedParallelism(parallelism: Int, name: String?): TaskDispatcher {
    ParallelismChecks.checkParallelism(parallelism)
    return LimitedDispatcher(this, parallelism, name)
  }

  final override
  fun minusKey(key: kotlin.coroutines.CoroutineContext.Key<*>): kotlin.coroutines.CoroutineContext {
    if (key is ContextKey) {
      // Removes this only when the key is its own key or derives from it, and transform accepts
      // it.
      if (this.key == key || key.rootKey == this.key) {
        if (key.transform(this) != null) return EmptyCoroutineContext
      }
    } else if (ContinuationInterceptor.Key === key) {
      return EmptyCoroutineContext
    }

    return this
  }

  @kotlin.Suppress("UNCHECKED_CAST")
  final override
  fun <E : kotlin.coroutines.CoroutineContext.Element> get(key: kotlin.coroutines.CoroutineContext.Key<E>): E? =
    if (key is ContextKey) {
      if (this.key == key || key.rootKey == this.key) key.transform(this) as E? else null
    } else {
      // Plain keys match by identity with the interceptor key.
      if (ContinuationInterceptor.Key === (key as kotlin.coroutines.CoroutineContext.Key<*>))
        this as E
      else null
    }

  override
  fun toString(): String = "${javaClass.simpleName}@${hexAddress.hexAddress(this)}"
}
