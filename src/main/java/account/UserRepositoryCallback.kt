package account

import app.checkout.PepperRepository
import com.dorvono.peppersdk.model.users.User
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * The loyalty refresh's steps on the user repository ([repository]). Kind 12, as the flatMap step:
 * once the loyalty user has come back, the current user is loaded again (and stored by
 * getCurrentUser). Kind 13, as the success step: the reloaded user is saved.
 */
class UserRepositoryCallback(private val repository: PepperRepository, private val kind: Int) :
    Function<User, SingleSource<User>>, Consumer<User> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(user: User): SingleSource<User> = when (kind) {
        12 -> repository.getCurrentUser(null) as Single<User>
        else -> Single.just(user)
    }

    override fun accept(user: User) {
        when (kind) {
            13 -> repository.saveUser(user)
        }
    }
}
