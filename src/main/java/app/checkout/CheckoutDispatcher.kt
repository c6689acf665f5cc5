/*
 * Wraps one function object so RxJava operators can call it either as a mapping Function or as a
 * side-effect Consumer. The kind value picks the concrete class that action is cast to and, in
 * apply, the type the result is cast to, so each kind must be paired with an action of the
 * matching class or a ClassCastException follows.
 */
package app.checkout

import common.ValueHolder
import app.flow.ActionMapper
import app.home.LocationCallback
import app.misc.BootUiAction
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Adapts a [Function1] to RxJava's [Function] and [Consumer]; [kind] selects the target.
 */
class CheckoutDispatcher(@JvmField val kind: Int, @JvmField val action: Function1<*, *>) : Function<Any, Any>,
    Consumer<Any?> {
    @Throws(Exception::class)
    override fun apply(p1: Any): Any? {
        // Kinds 12, 3 and 0 go through an ActionMapper and yield a String, Boolean or List; every
        // other kind goes through a CheckoutHandler, with 13 yielding a ValueHolder and the rest a
        // SingleSource.
        when (kind) {
            12 -> {
                return (action as ActionMapper).invoke(p1) as String?
            }
            5 -> {
                return (action as CheckoutHandler).invoke(p1) as SingleSource<*>?
            }
            3 -> {
                return (action as ActionMapper).invoke(p1) as Boolean?
            }
            13 -> {
                return (action as CheckoutHandler).invoke(p1) as ValueHolder<*>?
            }
            14 -> {
                return (action as CheckoutHandler).invoke(p1) as SingleSource<*>?
            }
            0 -> {
                return (action as ActionMapper).invoke(p1) as List<*>?
            }
            else -> {
                return (action as CheckoutHandler).invoke(p1) as SingleSource<*>?
            }
        }
    }

    override fun accept(p1: Any?) {
        val `object` = p1
        // Any value the action returns is dropped; kinds outside the three listed groups, such as
        // 3 or 12, fall through to the untyped Function1 call.
        when (kind) {
            27, 28 -> {
                (action as BootUiAction).invoke(`object`)
                return
            }
            11, 21 -> {
                (action as LocationCallback).invoke(`object`)
                return
            }
            1, 2, 4, 6, 7, 8, 9, 10, 15, 16, 17, 18, 19, 20, 22, 24, 25, 26 -> {
                (action as CheckoutHandler).invoke(`object`)
                return
            }
            else -> {
                (action as Function1<Any?, Any?>).invoke(`object`)
                return
            }
        }
    }
}
