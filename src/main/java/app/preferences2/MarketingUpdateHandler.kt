package app.preferences2

import com.dorvono.peppersdk.model.users.User
import io.reactivex.functions.Consumer

/**
 * The outcomes of a marketing opt-in update, by [kind]: 0 shows the updated user (the switch
 * follows it) and the dialog about the new choice, 3 shows the failure and puts the switch back
 * to the stored choice.
 */
class MarketingUpdateHandler(private val viewModel: TipSettingsViewModel, private val kind: Int) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                viewModel.settingsSource.value = value as User
                // tells the user what the new choice means (ActionDispatcher kind 1)
                viewModel.dispatch(ActionDispatcher(1, value))
            }
            3 -> {
                viewModel.refresh()
                viewModel.dispatch(PreferencesErrorHandler(value as Throwable, viewModel, 1))
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
