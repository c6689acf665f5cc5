/*
 * Applies view-model values to the fragment by type: 0 formats a Tip into the tip text, 1 sets the
 * marketing switch, and other types may save the tip.
 */
package app.preferences2

import com.dorvono.peppersdk.model.users.Tip

class PreferencesObserver(val fragment: PreferencesFragment, val type: Int) :
  (Any?) -> Unit {

  override fun invoke(p0: Any?) {
    when (type) {
      0 -> {
        val tip = p0 as Tip
        fragment.binding.tipValueText.text = fragment.tipManager.formatTip(tip)
      }
      1 -> {
        val isChecked = p0 as Boolean
        fragment.binding.marketingSwitch.isChecked = isChecked
      }
      else -> {
        val tip = p0 as Tip
        val presenter = fragment.presenter
        val user = presenter.userManager.currentUser
        // A null user also compares unequal, so the save is still dispatched.
        if (user?.defaultTip != tip) {
          presenter.dispatch(TipSaveAction(0, tip))
        }
      }
    }
  }
}
