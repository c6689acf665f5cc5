package account

import app.checkout.PepperRepository
import io.reactivex.functions.Action
import timber.log.Timber

/**
 * A completion step of a user refresh on [repository]. Kind 1 ends the loyalty refresh: the
 * refreshed user is stored by then, so it only records that the refresh finished.
 */
class UserRepositoryAction(private val repository: PepperRepository, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            1 -> Timber.d("Loyalty of user %s refreshed", repository.storageHelper.userId)
        }
    }
}
