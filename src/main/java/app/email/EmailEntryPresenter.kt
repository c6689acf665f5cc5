package app.email

import app.base.BasePresenter
import app.login2.EmailCredential
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Presenter of the screen where the user types the email address of the account whose password is
 * to be reset. [credential] follows the field as it is edited; it is null while the field is empty.
 */
class EmailEntryPresenter : BasePresenter() {

    /** The email typed so far, trimmed; null when nothing was typed. */
    val credential = MutableStateFlow<EmailCredential?>(null)

    /** Takes the field's current text as the credential to reset. */
    fun setCredential(value: EmailCredential?) {
        credential.value = value
    }
}
