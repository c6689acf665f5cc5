package listeners

import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import timber.log.Timber

/**
 * Handles the failure of a push token step. As a task listener (16, token request) it logs the
 * failure; as a resume function (14, token upload) it passes the error on unchanged, so later
 * error handling sees it.
 */
class ResultHandler(val kind: Int) : OnFailureListener, Function<Throwable, SingleSource<Nothing>> {

    override fun onFailure(e: Exception) {
        Timber.e(e, "Push token request failed")
    }

    override fun apply(error: Throwable): SingleSource<Nothing> = Single.error(error)
}
