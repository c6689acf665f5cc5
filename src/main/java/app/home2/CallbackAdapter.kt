/*
 * Lets one Kotlin function be handed to RxJava as either a Consumer or a Function. accept calls
 * the function and discards what it returns. apply returns that value, null included.
 */
package app.home2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Adapts a Kotlin function to RxJava's Consumer and Function; kind selects the call site.
class CallbackAdapter(private val kind: Int, private val callback: Function1<Any?, Any?>) : Consumer<Any>, Function<Any, Any?> {
    override fun accept(value: Any) {
        // Every listed kind and the else branch make the identical call, so kind changes nothing
        // in either method, and a new kind needs no new branch.
        when (kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            3 -> callback.invoke(value)
            6 -> callback.invoke(value)
            7 -> callback.invoke(value)
            8 -> callback.invoke(value)
            9 -> callback.invoke(value)
            10 -> callback.invoke(value)
            11 -> callback.invoke(value)
            12 -> callback.invoke(value)
            13 -> callback.invoke(value)
            14 -> callback.invoke(value)
            18 -> callback.invoke(value)
            19 -> callback.invoke(value)
            20 -> callback.invoke(value)
            24 -> callback.invoke(value)
            25 -> callback.invoke(value)
            26 -> callback.invoke(value)
            27 -> callback.invoke(value)
            28 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }

    /**
     * A mapping operator calls apply, so the wrapped function's return value becomes the next item
     * or stream.
     */
    override fun apply(value: Any): Any? {
        return when (kind) {
            2 -> callback.invoke(value)
            4 -> callback.invoke(value)
            5 -> callback.invoke(value)
            15 -> callback.invoke(value)
            16 -> callback.invoke(value)
            17 -> callback.invoke(value)
            21 -> callback.invoke(value)
            22 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
