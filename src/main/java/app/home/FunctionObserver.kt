package app.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    /**
     * Wraps a kind-switch callback (a function of one value whose result is dropped); [kind] only
     * names the call site.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(kind: Int, callback: Function1<*, *>) : this({ value: T -> (callback as (T) -> Any?).invoke(value) })
    override fun onChanged(t: T) = function.invoke(t)

    /**
     * Matches any Observer that is also a FunctionAdapter wrapping an equal function, so LiveData
     * sees two wrappers of one function as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other !is Observer<*> -> false
            other !is FunctionAdapter -> false
            else -> function == other.getFunctionDelegate()
        }
    }

    override fun hashCode() = function.hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
