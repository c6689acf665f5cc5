/*
 * Shows a dialog on the fragment with the error's message; when that message is null, it shows a
 * resource string that differs between type 0 and every other type.
 */
package app.preferences2

import app.ui.showDialogWithDefaults

class PreferencesErrorHandler(
  val error: Throwable,
  val viewModel: TipSettingsViewModel,
  val type: Int,
) : (PreferencesFragment) -> Unit {
  override fun invoke(p1: PreferencesFragment) {
    when (type) {
      0 -> {
        p1.showDialogWithDefaults(
          error.message ?: viewModel.resourceManager.getString(2131886800),
        )
      }
      else -> {
        p1.showDialogWithDefaults(
          error.message ?: viewModel.resourceManager.getString(2131886809),
        )
      }
    }
  }
}
