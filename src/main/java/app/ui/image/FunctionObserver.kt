/*
 * Wraps a one-argument callable as a LiveData Observer that hands each value to it and exposes it
 * as its FunctionAdapter delegate. typeId picks the type the callable is cast to, both when a
 * value arrives and when the delegate is read; the one-argument constructor picks 4, the plain
 * Function1 case. Equality and hash depend only on the wrapped callable, so wrappers of one
 * callable with different ids compare equal. A callable that does not match its id's type is not
 * rejected at construction and throws ClassCastException only when invoked or when its delegate is
 * read.
 */
package app.ui.image

import androidx.lifecycle.Observer
import app.checkout.flow.DispatchFunction
import kotlin.Function
import app.preferences2.ActionDispatcher
import app.signup.SignUpCallback
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to the wrapped function and exposes it as its function delegate.
 */
class FunctionObserver(
    val typeId: Int,
    val function: Function1<*, *>,
) : Observer<Any?>, FunctionAdapter {

    /** An observer that hands each value to [function]. */
    constructor(function: Function1<*, *>) : this(4, function)


    /**
     * Every branch runs the same test, so typeId never changes the result. Reading
     * other.functionDelegate runs the other observer's own cast, so comparing against an observer
     * whose callable does not fit its id throws instead of returning false.
     */
    override fun equals(other: Any?): Boolean
    {
        return when (typeId) {
            0 -> {
                other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            }
            1 -> {
                (other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate)
            }
            2 -> {
                other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            }
            3 -> {
                other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            }
            4 -> {
                other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            }
            5 -> {
                other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            }
            6 -> {
                other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            }
            7 -> {
                other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            }
            else -> {
                other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            }
        }
    }


    /**
     * The cast type depends on typeId: 2 and 3 both expect ActionDispatcher, 4 to 6 expect Function1,
     * and any id above 7 expects AccountCallback. A function of another type throws
     * ClassCastException when this is read, including from another observer's equals.
     */
    override fun getFunctionDelegate(): Function<*> =
        when(typeId)
        {
            // Here 0 casts to DispatchFunction, 2 and 3 to ActionDispatcher, 7 to SignUpCallback,
            // and every other id to Function1.
            0-> function as DispatchFunction
            1->function as Function1<*, *>
            2->function as ActionDispatcher
            3->function as ActionDispatcher
            4->function as Function1<*, *>
            5->function as Function1<*, *>
            6->function as Function1<*, *>
            7->function as SignUpCallback<*>
            else->function as Function1<*, *>
        }

    /**
     * The hash is the callable's own hash for every id, which matches equals, since the delegate
     * it compares is this same callable object.
     */
    override fun hashCode(): Int
    {
        return when (typeId) {
            0 -> {
                function.hashCode()
            }
            1 -> {
                function.hashCode()
            }
            2 -> {
                function.hashCode()
            }
            3 -> {
                function.hashCode()
            }
            4-> {
                function.hashCode()
            }
            5-> {
                function.hashCode()
            }
            6-> {
                function.hashCode()
            }
            7-> {
                function.hashCode()
            }
            else-> {
                function.hashCode()
            }

        }
    }

    /**
     * Each id casts and then invokes with the raw value. Function1<Any?, Any?> is checked only as
     * Function1 at runtime, so a lambda that expects a narrower argument type fails inside the
     * call, not at the cast.
     */
    override fun onChanged(value: Any?)
    {
        when (typeId) {
            0 -> {
                (function as DispatchFunction).invoke(value)
            }
            1 -> {
                (function as Function1<Any?, Any?>).invoke(value)
            }
            2 -> {
                (function as ActionDispatcher).invoke(value)
            }
            3 -> {
                (function as ActionDispatcher).invoke(value)
            }
            4 -> {
                (function as Function1<Any?, Any?>).invoke(value)
            }
            5 -> {
                (function as Function1<Any?, Any?>).invoke(value)
            }
            6 -> {
                (function as Function1<Any?, Any?>).invoke(value)
            }
            7 -> {
                (function as SignUpCallback<Any?>).invoke(value)
            }
            else-> {
                (function as Function1<Any?, Any?>).invoke(value)
            }

        }
    }





}
