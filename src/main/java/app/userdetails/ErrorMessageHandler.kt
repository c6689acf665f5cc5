/*
 * Shows an error dialog through an ErrorScreenAction, using the throwable's message when it has
 * one. The kind picks the fallback text: the general unknown-error string for kinds 0 and 1, and
 * the account-save error string for any other kind.
 */
package app.userdetails

import com.elnono.tenants.tenantname.R

/**

import com.elnono.tenants.tenantname.R
 * Shows the message of [error] on the view, or a fallback text when it has none.
 */
internal class ErrorMessageHandler(
    private val error: Throwable,
    private val owner: UserDetailsViewModel,
    private val kind: Int
) : (ErrorScreenAction) -> Unit {
    override fun invoke(errorScreen: ErrorScreenAction) {
        when (kind) {
        0 /* 0 */ -> {
            errorScreen.showDialog(
                message = error.message ?: owner.resourceManager.getString(
                    R.string.general_unknown_error
                )
            )
        }
        1 /* 1 */ -> {
            errorScreen.showDialog(
                message = error.message ?: owner.resourceManager.getString(
                    R.string.general_unknown_error
                )
            )
        }
        else /* 2 */ -> {
            // Any kind other than 0 or 1 ends up here, such as the 2 sent by
            // AccountActionHandler's kind 5.
            errorScreen.showDialog(
                message = error.message ?: owner.resourceManager.getString(
                    R.string.account_save_error
                )
            )
        }
    }
    }
}
