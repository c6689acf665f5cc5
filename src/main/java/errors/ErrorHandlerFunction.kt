package errors

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * RxJava's global error handler (kind 3, set by the application): an error that no subscriber
 * could take, such as one raised after a dispose, is logged instead of crashing the app.
 */
class ErrorHandlerFunction(val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Undeliverable RxJava error")
    }
}
