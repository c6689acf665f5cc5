/*
 * Maps an integer kind to small UI helpers. These include pure conversions (a Boolean passed
 * through, menus flattened to products, a location id, an unused check, note text), error logging,
 * and AccountFragment actions that navigate or show dialogs. Branches that have nothing to return
 * fall through to Unit.
 */
package app.menu

import app.account.AccountDialogAction
import app.account.AccountFragment
import app.actions.ButtonAction
import app.dialogs.DialogType
import app.history.HistoryFragment
import timber.log.Timber
import app.menu.filter.HierarchicalMenuPart
import app.menu.filter.OrderNote
import app.navigation.Navigator
import app.preferences2.PreferencesFragment
import app.userdetails.UserDetailsFragment
import app.util.DialogFactory
import com.dorvono.peppersdk.model.locations.Location

class UiActionFunction(val kind: Int) : (Any?) -> Any? {
  override fun invoke(p0: Any?): Any? {
    when (kind) {
      0 -> {
        // The Boolean is returned unchanged. A null or non-Boolean argument throws
        // ClassCastException.
        val batteryStatus = p0 as Boolean
        return batteryStatus
      }
      1 -> {
        (p0 as Throwable).printStackTrace()
      }
      2 -> {
        @Suppress("UNCHECKED_CAST")
        val list = p0 as List<HierarchicalMenuPart>
        // Flattens categories into menu parts and then into products, keeping their order. For
        // example, two categories with two parts of three products each give twelve products.
        return list.flatMap { category -> category.menuParts }
          .flatMap { menuPart -> menuPart.products }
      }
      3 -> {
        val location = p0 as Location
        return location.id
      }
      4 -> {
        val productRecommendation = p0 as PostponedProductRecommendation
        // Returns true only for recommendations whose used flag is false, which suits a filter.
        return !productRecommendation.used
      }
      5 -> {
        val throwable = p0 as Throwable
        Timber.e(throwable)
      }
      6 -> {
        val part = p0 as OrderNote
        // For example, title "Allergy" and content "nuts" give "Allergy: nuts".
        return part.title + ": " + part.content
      }
      7 -> {
        val accountFragment = p0 as AccountFragment
        val dialogFragment =
          DialogFactory.createDialog(DialogType.DIALOG_CHANGE_PHOTO, null, null, null)
        // The photo dialog's two buttons dispatch AccountDialogAction kinds 5 and 6 on the same
        // fragment.
        dialogFragment.buttonOneListener = AccountDialogAction(accountFragment, 5)
        dialogFragment.buttonTwoListener = AccountDialogAction(accountFragment, 6)
        // FragmentManager throws IllegalStateException when the fragment's state is already saved.
        // The exception is swallowed, so the dialog is simply not shown.
        try {
          dialogFragment.show(accountFragment.childFragmentManager, "dialog")
        } catch (ignore: IllegalStateException) {
        }
      }
      8 -> {
        val accountFragment = p0 as AccountFragment
        // Kinds 8 to 10 differ only in which fragment they push through the fragment's navigation
        // manager.
        with(accountFragment.navigationCallback) {
          navigationManager.showFragment(UserDetailsFragment(), true)
        }
      }
      9 -> {
        val accountFragment = p0 as AccountFragment
        with(accountFragment.navigationCallback) {
          navigationManager.showFragment(HistoryFragment(), true)
        }
      }
      10 -> {
        val accountFragment = p0 as AccountFragment
        with(accountFragment.navigationCallback) {
          navigationManager.showFragment(PreferencesFragment(), true)
        }
      }
      11 -> {
        (p0 as AccountFragment).navigationCallback.navigateBack()
      }
      12 -> {
        val accountFragment = p0 as AccountFragment
        val dialogFragment = DialogFactory.createDialog(DialogType.DIALOG_ERROR_LOGOUT_OPEN_TAB, null, null, null)
        try {
          dialogFragment.show(accountFragment.childFragmentManager, "dialog")
        } catch (ignore: IllegalStateException) {
        }
      }
      else -> {
        // The logout dialog's first button runs AccountDialogAction kind 0, and its second runs
        // ButtonAction kind 6.
        val accountFragment = p0 as AccountFragment
        val dialogFragment = DialogFactory.createDialog(DialogType.DIALOG_LOGOUT, null, null, null)
        dialogFragment.buttonOneListener = AccountDialogAction(accountFragment, 0)
        dialogFragment.buttonTwoListener = ButtonAction(6)
        try {
          dialogFragment.show(accountFragment.childFragmentManager, "dialog")
        } catch (ignore: IllegalStateException) {
        }
      }
    }
    // Every branch without its own return ends here with Unit.
    return Unit
  }
}
