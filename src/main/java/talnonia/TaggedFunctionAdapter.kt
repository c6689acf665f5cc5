/*
 * Implements Rx Consumer, BiPredicate, Predicate, Function and Function5, plus the Tasks
 * OnSuccessListener, on one object that forwards each call to innerCallback. innerCallback is cast
 * to whatever type the method and tag expect. accept and apply(t) choose by classTag. test(t) also
 * checks the tag, but both of its arms are the same. The other methods always use a single type.
 * If a tag is used with the wrong method, or innerCallback has the wrong type, a
 * ClassCastException is thrown when the call is made, not at construction.
 */
package talnonia

import app.callbacks.StateReducer
import checkin.CaptureFunction
import app.checkout2.SummaryLinesFactory
import kotlin.jvm.functions.Function1
import app.dispatch3.LoginErrorHandler
import app.dispatch3.LoginTokenAction
import app.checkout.flow.ActionFunction
import app.checkout.flow.AppStateFunction
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function5
import io.reactivex.functions.Predicate
import app.navigation2.NavHandler
import app.navigation2.OrderMapper
import com.google.android.gms.tasks.OnSuccessListener
import app.preferences2.ActionDispatcher
import app.preorder.AddToBasketAction
import app.preorder.PreOrderEffect
import app.preorder.ProductResultMapper

// Adapts a wrapped function to the Rx callback interfaces; classTag selects which function type it is.
class TaggedFunctionAdapter(
    val classTag: Int,
    val innerCallback: Any
) : Consumer<Any>,
    BiPredicate<Any, Any>,
    Predicate<Any>,
    Function<Any, Any>,
    OnSuccessListener<Any>,
    Function5<Any, Any, Any, Any, Any, Any> {

    /**
     * Ignores classTag and always treats innerCallback as an ActionDispatcher.
     */
    override fun onSuccess(result: Any) {
        (innerCallback as ActionDispatcher).invoke(result)
    }

    override fun accept(result: Any) {
        // Any tag not listed falls to else. For example, tag 0 here casts innerCallback to
        // LoginErrorHandler.
        when (classTag) {
            2 -> (innerCallback as AppStateFunction).invoke(result)
            3 -> (innerCallback as FunctionDispatcher<Any, Any>).invoke(result)
            7 -> (innerCallback as CaptureFunction).invoke(result)
            8 -> (innerCallback as FunctionDispatcher<Any, Any>).invoke(result)
            13 -> (innerCallback as CaptureFunction).invoke(result)
            17 -> (innerCallback as PreOrderEffect).invoke(result)
            18 -> (innerCallback as PreOrderEffect).invoke(result)
            20 -> (innerCallback as NavHandler).invoke(result)
            21 -> (innerCallback as NavHandler).invoke(result)
            22 -> (innerCallback as NavHandler).invoke(result)
            // This arm, the next one and else cast result to Throwable, so any other value throws
            // ClassCastException.
            24 -> (innerCallback as LoginErrorHandler).invoke(result as Throwable)
            25 -> (innerCallback as LoginErrorHandler).invoke(result as Throwable)
            else -> (innerCallback as LoginErrorHandler).invoke(result as Throwable)
        }
    }

    override fun test(t1: Any, t2: Any): Boolean {
        // The reducer's result is cast to Boolean, so a null or non-Boolean result throws.
        return (innerCallback as StateReducer).invoke(t1, t2) as Boolean
    }

    override fun test(t: Any): Boolean {
        // Tag 10 and every other tag take the same path. The FunctionDispatcher's result must be a
        // Boolean, for example from a dispatcher built with its tag 0, 4 or 5.
        return when (classTag) {
            10 -> (innerCallback as FunctionDispatcher<Any, Any>).invoke(t) as Boolean
            else -> (innerCallback as FunctionDispatcher<Any, Any>).invoke(t) as Boolean
        }
    }

    /**
     * Listed tags return the callback's result. Every other tag casts the callback to a Function1, calls
     * it only for its effect and returns 0.0 whatever that call produced.
     */
    override fun apply(t: Any): Any {
        // The arms with !! turn a null from their callback into a NullPointerException. Unlisted
        // tags, such as 2, leave the when and reach the generic Function1 call.
        when (classTag) {
            0 -> return (innerCallback as ActionDispatcher).invoke(t)!!
            1 -> return (innerCallback as FunctionDispatcher<Any, Any>).invoke(t)
            4 -> return (innerCallback as ActionFunction).invoke(t)!!
            5 -> return (innerCallback as FunctionDispatcher<Any, Any>).invoke(t)
            6 -> return (innerCallback as ActionFunction).invoke(t)!!
            11 -> return (innerCallback as AddToBasketAction).invoke(t)!!
            12 -> return (innerCallback as ProductResultMapper).invoke(t)!!
            16 -> return (innerCallback as PreOrderEffect).invoke(t)!!
            // t is cast to String, so a non-String argument throws ClassCastException.
            23 -> return (innerCallback as LoginTokenAction).invoke(t as String)
            27 -> return (innerCallback as OrderMapper).invoke(t)
        }
        (innerCallback as Function1<Any, Any?>).invoke(t)
        return 0.0
    }

    override fun apply(t1: Any, t2: Any, t3: Any, t4: Any, t5: Any): Any {
        // All five arguments pass through uncast. The factory's result is cast to List<*>, so a
        // null or non-list result throws.
        return (innerCallback as SummaryLinesFactory).invoke(t1, t2, t3, t4, t5) as List<*>
    }
}
