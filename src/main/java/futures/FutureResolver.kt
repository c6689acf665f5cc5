package futures

/** Told the outcome of a future: its result or the error it failed with. */
interface FutureResolver {
    fun onSuccess(result: Any?)

    fun onFailure(th: Throwable)
}
