package app.account

import android.view.View
import app.ui.BaseActivity

/**
 * A button of a dialog that the account screen opens, chosen by [kind]: [LOGOUT] (0) confirms the
 * logout, [TAKE_PHOTO] (5) and [CHOOSE_PHOTO] (6) are the two ways to change the avatar.
 */
class AccountDialogAction(private val fragment: AccountFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Logs out on the server, then clears the session and starts the app again from its
            // launcher screen.
            LOGOUT -> (fragment.requireActivity() as BaseActivity<*>).logoutManager.logout()
            // The picked or taken image comes back through the avatar manager's result flow.
            TAKE_PHOTO -> fragment.avatarManager.requestCameraPermission()
            CHOOSE_PHOTO -> fragment.avatarManager.pickFromGallery()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }

    companion object {
        const val LOGOUT = 0
        const val TAKE_PHOTO = 5
        const val CHOOSE_PHOTO = 6
    }
}
