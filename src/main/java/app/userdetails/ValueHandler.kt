/*
 * Takes values from the user-details screen's inputs and stores them by kind. Kinds 0 and 1 trim
 * text into the first and last name states. Kind 2 sets whether the delete button shows from the
 * account status. Any other kind treats the value as epoch milliseconds and stores it as the birth
 * date.
 */
package app.userdetails

import app.account.AccountStatus
import app.util2.AppUtils
import com.elnono.tenants.tenantname.databinding.FragmentUserDetailsBinding
import java.util.Date

class ValueHandler(val target: UserDetailsFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val text = value as String
                val viewModel = target.presenter as UserDetailsViewModel
                // The text is trimmed, so leading and trailing spaces are not stored.
                viewModel.firstNameState.value = text.trim()
            }
            1 -> {
                val text = value as String
                val viewModel = target.presenter as UserDetailsViewModel
                viewModel.lastNameState.value = text.trim()
            }
            2 -> {
                val status = value as AccountStatus?
                val deleteAccountBtn = (target.binding as FragmentUserDetailsBinding).deleteAccountBtn
                // The button is shown for any status other than OPEN, including null.
                AppUtils.setVisible(deleteAccountBtn, status != AccountStatus.OPEN)
            }
            else -> {
                // The value must be a non-null Long, such as a picker selection; anything else
                // throws.
                val selection = value as Long
                val viewModel = target.presenter as UserDetailsViewModel
                val date = Date()
                date.time = selection
                viewModel.birthDateState.value = date
            }
        }
        // Always returns Unit, whatever the kind.
        return Unit
    }
}
