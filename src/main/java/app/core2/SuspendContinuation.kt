/*
 * Continuation that records how a suspended call resumed, then re-enters
 * AbsListBase.suspendWithTimeout with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
  @JvmField
  var ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>? = null
  @JvmField
  var result: Any? = null
  @JvmField
  var label: Int = 0

  public override
  fun invokeSuspend(result: Result<Any?>): Any?  {
    this.result = result
    // Sets the sign bit and keeps the state number in the low bits.
    this.label = label or Int.MIN_VALUE
    return AbsListBase.suspendWithTimeout(0L, null, this)
  }

}
