package app.preferences2

import app.analytics.DialogHelper
import com.dorvono.peppersdk.model.users.Tip
import com.dorvono.peppersdk.model.users.User
import com.elnono.tenants.tenantname.R

/**
 * Saves [tip] as the user's default tip from the preferences screen ([kind] 0), behind a progress
 * dialog; the saved user is shown, a failure is reported on the screen.
 */
class TipSaveAction(private val kind: Int, private val tip: Tip) : (Any?) -> Any? {

    override fun invoke(view: Any?): Any? {
        when (kind) {
            0 -> {
                val viewModel = (view as PreferencesFragment).presenter
                val dialog = DialogHelper.createProgressDialog(viewModel.dialogHost, R.string.loading)
                val disposable = viewModel.userRepository.updateDefaultTip(tip, dialog)!!.subscribe(
                    { user -> viewModel.settingsSource.value = user as User },
                    { error -> viewModel.dispatch(PreferencesErrorHandler(error, viewModel, 0)) },
                )
                viewModel.disposables.add(disposable)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
        return Unit
    }
}
