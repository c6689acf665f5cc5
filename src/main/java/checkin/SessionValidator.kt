package checkin

import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import rxutil.DisposableBag
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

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
}
