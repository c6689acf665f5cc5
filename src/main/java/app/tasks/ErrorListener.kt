package app.tasks

/** Told of an error that the work it watches ran into. */
fun interface ErrorListener {
    fun onError(error: Exception)
}
