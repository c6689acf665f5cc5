package checkin

import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import rxutil.DisposableBag
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Single

class SessionValidator(
    private val sdkHelper: PepperRepository,
    private val storageHelper: UserPrefsStore
) {
    private val validationTask = DisposableBag(CompositeDisposable())
    /**
     * Reads and writes of this property are delegated to validationTask, which is built on a
     * CompositeDisposable.
     */
    private var lastValidationTask: Disposable? by validationTask

    /**
     * Checks the stored session before the app opens (boot). Signed out, there is nothing to check;
     * signed in, the user is fetched again, which also stores the fresh profile. An expired session
     * fails the fetch with an auth error, which signs the user out.
     */
    fun fetchSession(): Single<Boolean> =
        if (!storageHelper.isLoggedIn()) {
            Single.just(true)
        } else {
            sdkHelper.getCurrentUser(null)!!.map { true }
        }
}
