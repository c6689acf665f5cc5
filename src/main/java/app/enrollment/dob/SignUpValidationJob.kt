/*
 * Waits for the first value of the view model's date validation flow and, only if it is true, runs
 * UpdateUserDobCoroutine with the current date on the main dispatcher.
 */
package app.enrollment.dob

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SignUpValidationJob(private val viewModel: SignUpViewModel2) {

    suspend fun run() {
        if (viewModel.dateCollector.first() == true) {
            val user =
                viewModel.dateState.value
            withContext(
                Dispatchers.Main,
                UpdateUserDobCoroutine(viewModel, user)
            )
        }
    }
}
