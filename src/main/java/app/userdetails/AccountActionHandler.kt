/*
 * Routes user-details results through one callback type, with kind picking the branch: kinds 0 and
 * 2 store the received User in the owner's user state, and kind 2 also re-enables the view's
 * fields; kind 1 asks the SDK helper for the current user; kinds 3 to 5 show the error through
 * ErrorMessageHandler with the matching kind; any other kind sends an update request.
 */
package app.userdetails

import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest

import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.users.User

/**
 * Handles the results of the user details requests; [kind] selects the handler.
 */
internal class AccountActionHandler(
    private val owner: UserDetailsViewModel,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(__args__: Any?): Any? {
        return when (kind) {
        0 /* 0 */ -> {
            val user = __args__ as User
            owner._userState.value = user
            Unit
        }
        1 /* 1 */ -> {
            val it = __args__ as User
            owner.sdkHelper.getCurrentUser(null)
        }
        2 /* 2 */ -> {
            val user = __args__ as User
            owner._userState.value = user
            
            owner.runOnView {
                enableFields()
            }
        }
        3 /* 3 */ -> {
            val error = __args__ as Throwable
            owner.runOnView(ErrorMessageHandler(error, owner, 0))
        }
        4 /* 4 */ -> {
            val error = __args__ as Throwable
            owner.runOnView(ErrorMessageHandler(error, owner, 1))
        }
        5 /* 5 */ -> {
            val error = __args__ as Throwable
            owner.runOnView(ErrorMessageHandler(error, owner, 2))
        }
        else /* 6 */ -> {
            val request = __args__ as UpdateUserDetailsRequest
            // The loading dialog is created and posted before the update request starts, and is
            // then handed to that request.
            owner.sdkHelper.updateUserDetails(
                request,
                owner.loadingManager.createAndPostDialog(R.string.loading_text)
            )
        }
    }
    }
}
