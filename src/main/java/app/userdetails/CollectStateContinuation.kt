/*
 * Collects the owner's user flow and maps each Data state onto the view: Loading shows a loading
 * dialog and disables fields, Success stores the user and removes that result's dialog before
 * re-enabling fields, and Error removes the dialog and shows the error message.
 */
package app.userdetails

import kotlinx.coroutines.CoroutineScope

import com.elnono.tenants.tenantname.R

/**
 * Collects the view model's user flow and forwards each value to the view.
 */
internal suspend fun CoroutineScope.collectState(owner: UserDetailsViewModel) {
    owner.userFlow.collect { data ->
        when (data) {
            is Data.Loading -> {
                owner.runOnView {
                    dialogManager.showLoadingDialog()
                    disableFields()
                }
            }
            is Data.Success -> {
                owner._userState.value = data.data
                owner.runOnView {
                    dialogManager.remove(data.loadingDialog)
                    enableFields()
                }
            }
            is Data.Error -> {
                owner.runOnView {
                    dialogManager.remove(data.loadingDialog)
                    // If the throwable has no message, the general unknown-error string is shown
                    // instead.
                    showDialog(
                        message = (data.error.message) ?: owner.resourceManager.getString(
                            R.string.general_unknown_error
                        )
                    )
                }
            }
        }
    }
}
