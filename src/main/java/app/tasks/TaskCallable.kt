package app.tasks

import app.userdetails.UserDetailsViewModel
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest
import com.dorvono.peppersdk.model.users.User
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Deferred work run through Rx or Tasks. Kind 6 builds the update request for the user details
 * screen [target] from its edited fields, for the loaded user [argument].
 */
class TaskCallable<T>(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : Callable<T> {

    @Suppress("UNCHECKED_CAST")
    override fun call(): T = when (kind) {
        6 -> userDetailsUpdate(target as UserDetailsViewModel, argument as User)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    } as T

    /** Only the fields edited away from [user]'s values are set; the birth date goes as yyyy-MM-dd. */
    private fun userDetailsUpdate(viewModel: UserDetailsViewModel, user: User): UpdateUserDetailsRequest {
        val request = UpdateUserDetailsRequest()
        val firstName = viewModel.firstNameState.value
        val lastName = viewModel.lastNameState.value
        val birthDate = viewModel.birthDateState.value
        if (firstName != user.firstName) request.setFirstName(firstName)
        if (lastName != user.lastName) request.setLastName(lastName)
        if (birthDate != user.birthdate) {
            request.setBirthdate(birthDate?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) })
        }
        return request
    }
}
