package app.futures

import com.google.common.util.concurrent.ListenableFuture

/** Turns a value into the future of the asynchronous work that follows it. */
interface FutureFunction {
    fun applyFuture(value: Any?): ListenableFuture<*>
}
