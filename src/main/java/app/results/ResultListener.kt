package app.results

/** Receives the outcome of a one-shot lookup such as a messaging or auth token. */
interface ResultListener {

    fun onSuccess(result: String?)

    fun onFailure(error: Exception)
}
