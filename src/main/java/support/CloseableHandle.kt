package support

/** A resource held open until [close] releases it. */
interface CloseableHandle {
    fun close()
}
