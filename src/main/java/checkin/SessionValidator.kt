package checkin

import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.modulecache.ModuleRepository
import rxutil.DisposableBag
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Single

class SessionValidator(
    private val sdkHelper: PepperRepository,
    private val storageHelper: UserPrefsStore,
    private val layouts: ModuleRepository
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
     * fails the fetch with an auth error, which signs the user out. Then the home layout is loaded
     * with its modules: true when all came fresh from the backend, false when a stored copy stood in.
     */
    fun fetchSession(): Single<Boolean> =
        if (!storageHelper.isLoggedIn()) {
            Single.just(true)
        } else {
            sdkHelper.getCurrentUser(null)!!.map { true }
        }.flatMap { layouts.loadActiveLayout().map { it as Boolean } }
}
