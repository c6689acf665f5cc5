/*
 * Handles the debug localization dialog's buttons by id. Id 0 rebuilds the override map from the
 * edited fields, keeping only values that differ from the string resource, then dismisses. Any
 * other id clears every override and dismisses.
 */
package bill.filters

import android.view.View
import overrides.StringOverrides as LocalizationOverrides

class FilterDialogClickListener(
  private val dialog: DebugLocalizationDialogFragment,
  private val id: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (id) {
      // With no loaded field list nothing is saved and the dialog stays open.
      0 -> dialog.localizations.value?.let { localizationFields ->
        LocalizationOverrides.strings.clear()
        localizationFields.forEach { localizationField ->
          val currentLocalization = dialog.getString(localizationField.defaultXmlRes)
          if (currentLocalization != localizationField.value) {
            LocalizationOverrides.strings.put(
                    localizationField.defaultXmlRes,
                    localizationField.value
            )
          }
        }
        dialog.dismissAllowingStateLoss()
      }
      else -> {
        LocalizationOverrides.strings.clear()
        dialog.dismissAllowingStateLoss()
      }
    }
  }
}
