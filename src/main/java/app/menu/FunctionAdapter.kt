/*
 * The type code picks which function class the wrapped Function1 is cast to before it is called,
 * on either the Consumer or the Function side of an Rx chain; a code that does not match the real
 * class throws ClassCastException.
 */
package app.menu

import app.checkout.flow.ActionFunction
import app.checkout.flow.ErrorHandlerFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.preorder.ProductResultMapper
import app.about.AboutStepHandler

// Adapts the wrapped Kotlin function to the Rx interface selected by type.
class FunctionAdapter (private val type: Int, private val function: Function1<*, *>) : Function<Any, Any>, Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(t: Any) {
        when(type) {
            4 -> (function as PaymentResultHandler)(t)
            5, 7 -> (function as PreOrderJourneyFunction)(t)
            else -> (function as AboutStepHandler)(t)
        }
    }

    @Throws(Exception::class)
    override fun apply(t: Any): Any? = when (type) {
        0, 2 -> (function as ActionFunction)(t)
        1 -> (function as ErrorHandlerFunction)(t)
        // Type 3 is the code PaymentResultHandler passes when it maps the authentication result
        // into its action-1 handler.
        3  -> (function as PaymentResultHandler)(t)
        6  -> (function as PreOrderJourneyFunction)(t)
        else  -> (function as ProductResultMapper)(t)
    }
}
