package app.preferences2

import com.dorvono.peppersdk.model.users.User

/**
 * The outcomes of the tip settings' user fetch, by [kind]: 4 shows the fetched user's settings,
 * 5 shows the failure to the attached preferences screen.
 */
class PreferencesCallback(private val viewModel: TipSettingsViewModel, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            4 -> viewModel.settingsSource.value = value as User
            5 -> viewModel.dispatch(PreferencesErrorHandler(value as Throwable, viewModel, 0))
            // 1 and 2: the outcomes of saving the default tip confirmed in the tip dialog.
            1 -> viewModel.settingsSource.value = value as User
            2 -> viewModel.dispatch(PreferencesErrorHandler(value as Throwable, viewModel, 0))
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
        return Unit
    }
}
