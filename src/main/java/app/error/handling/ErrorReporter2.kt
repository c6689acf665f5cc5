/*
 * Passes each throwable to errorHandler.reportError; kind is ignored.
 */
package app.error.handling

class ErrorReporter2(val errorHandler: ErrorHandler, val kind: Int) : (Throwable) -> Unit  {
    override fun invoke(throwable: Throwable) { errorHandler.reportError(throwable) }
}
