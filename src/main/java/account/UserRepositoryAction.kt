package account

import app.checkout.PepperRepository
import events.ExternalLoyaltyAccountCreatedEvent
import io.reactivex.functions.Action
import timber.log.Timber

/**
 * A completion step of a user refresh on [repository]. Kind 1 ends the loyalty refresh: the
 * refreshed user, with the loyalty account linked, is stored by then, so it announces the link
 * (home shows the linked account's modules again).
 */
class UserRepositoryAction(private val repository: PepperRepository, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            1 -> {
                Timber.d("Loyalty of user %s refreshed", repository.storageHelper.userId)
                repository.eventBus.post(ExternalLoyaltyAccountCreatedEvent())
            }
        }
    }
}
