/*
 * Writes view-model flow values into the user details form. There is one collector instance per
 * flow, and the constructor's kind picks which views it updates. Each value is cast to the type
 * its kind expects, so a flow wired to the wrong kind fails on its first emission. Kinds 0 to 4
 * have their own branches, and every other kind, including the fragment's 5, sets the email
 * layout's enabled state.
 */
package app.userdetails

import app.util2.AppUtils
import com.dorvono.peppersdk.model.users.User
import formatting.DateFormatter
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class UserDetailsStateCollector(
    private val fragment: UserDetailsFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The fragment feeds this kind the combined result of valid and changed, not
                // validity alone.
                val isValid = value as Boolean
                val button = fragment.binding.saveButton
                button.setEnabled(isValid)
            }
            1 -> {
                val isEnabled = value as Boolean
                val view = fragment.binding.addSecondaryCredentialBtn
                AppUtils.setVisible(view, isEnabled)
            }
            2 -> {
                val isAdded = value as Boolean
                val resourceManager = fragment.resourceManager
                // The two string resources pick the button label for the added and not-added
                // cases.
                val title = if (isAdded) resourceManager.getString(2131887866) else resourceManager.getString(2131887865)
                val button = fragment.binding.addSecondaryCredentialBtn
                button.setText(title)
            }
            3 -> {
                val user = value as User
                val binding = fragment.binding
                val userDetailsFragment = fragment

                // Only this kind checks that the fragment is attached. When it is detached, the
                // user value is ignored and no field is written.
                if (userDetailsFragment.isAdded()) {
                    val firstName = user.getFirstName()
                    binding.firstNameEt.setText(firstName)
                    val lastName = user.getLastName()
                    binding.lastNameEt.setText(lastName)
                    val number = user.getExternalLoyaltyMemberNumber()
                    binding.externalMemberNumberEt.setText(number)
                    // A null key listener makes the field read-only but keeps the text set just
                    // above.
                    binding.externalMemberNumberEt.setKeyListener(null)
                    val view = binding.externalMemberNumberEtLay
                    // The field is visible only for a non-null number with a non-whitespace
                    // character. Both null and "  " give false, which hides it.
                    val isVisible = user.getExternalLoyaltyMemberNumber()?.isNotBlank() == true || false
                    AppUtils.setVisible(view, isVisible)
                }
            }
            4 -> {
                val date = value as Date?
                val formatted = if (date != null) {
                    DateFormatter.format(date, false)
                } else null
                fragment.binding.birthDateEt.setText(formatted)
            }
            else -> {
                // This cast needs a non-null Boolean, so a null emission on the fragment's kind 5
                // flow throws.
                val isEnabled = value as Boolean
                val layout = fragment.binding.emailLayout
                layout.setEnabled(isEnabled)
            }
        }
    }
}
