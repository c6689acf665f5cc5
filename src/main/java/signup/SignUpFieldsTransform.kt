package signup

import kotlin.coroutines.Continuation

/**
 * Combine steps of the sign-up form's validity, by [type]: 0 takes the first and last name and
 * holds when both have text; 1 takes the password and its repetition and holds when the password
 * is valid and repeated exactly. [completion] follows the suspend lambda shape callers build it
 * with.
 */
class SignUpFieldsTransform(
    private val viewModel: SignUpViewModel2,
    private val completion: Continuation<Boolean>?,
    private val type: Int,
) : suspend (String, String) -> Boolean {

    override suspend fun invoke(first: String, second: String): Boolean = when (type) {
        0 -> first.isNotBlank() && second.isNotBlank()
        1 -> viewModel.signUpValidationManager.matchesConfirmation(first, second)
        else -> throw IllegalArgumentException("Unknown combine step $type")
    }
}
