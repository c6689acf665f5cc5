/*
 * Runs one of many small callbacks picked by the integer code given at construction. The untyped
 * input of invoke is cast to whatever that branch expects, so an input of the wrong type throws
 * ClassCastException. Branches do one of several jobs: navigate the main activity or the about
 * screen, log analytics events or errors, turn order adjustments into checkout awards, build menu
 * filter sections, or read a single field or test. Side-effect branches return Unit. Any code
 * outside 0 to 28 treats the input as a list of observables and joins them into one.
 */
package app.home3

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.about.AboutFragment
import app.about.DebugConfirmListener
import app.analytics.AnalyticsTracker
import app.checkout3.CheckoutTotals
import checkout.CheckoutAward
import checkin.MarkdownSection
import app.debug.DebugConfirmationDialog
import app.flow.HomeFragment
import app.util.AppUtils
import app.util.DialogFactory
import timber.log.Timber
import app.model.DisplayMode
import app.model.MenuFilter
import app.menu.filter.MenuSection
import app.model.SelectedFilter
import app.menu.filter.DeliveryOption
import recommendation.RecommendationType
import app.sorting.ItemOrderComparator
import app.support.ScreenFactory
import app.dialogs.DialogType
import common.ValueHolder
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.menu.MenuV4
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import com.dorvono.peppersdk.model.order.OrderV4
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Callbacks for the home, about and menu screens, selected by [action]
class HomeActionHandler(private val action: Int) : Function1<Any?, Any?> {
  /**
   * Each branch casts input itself, so one handler instance serves only the input type of its own
   * code.
   */
  override fun invoke(input: Any?): Any? {
    return when (action) {
      0 -> {
        val activity = (input as HomeActivityView) as MainActivity
        val navigator = activity.navigator
        val fragment = HomeFragment()
        val fragmentNavigator = navigator.fragmentNavigator
        val fragmentManager = fragmentNavigator.fragmentManager
        val count = fragmentManager.backStackEntryCount
        // The pop count is read once before the loop, so one pop is queued per entry already on
        // the stack. The stack is emptied this way before the home fragment is shown.
        for (i in 0 until count) {
          fragmentManager.popBackStack()
        }
        fragmentNavigator.navigateTo(fragment, false)
        Unit
      }

      1 -> {
        val activity = (input as HomeActivityView) as MainActivity
        // Launches on the main thread. The call suspends until the activity's lifecycle is resumed
        // and then notifies the navigator.
        activity.lifecycleScope.launch(Dispatchers.Main) { activity.notifyNavigatorWhenResumed() }
        Unit
      }

      2 -> {
        val activity = (input as HomeActivityView) as MainActivity
        val dialog =
          DialogFactory.createDialog(DialogType.DIALOG_REFERRAL_SUCCESS, null, null, null)
        val supportFragmentManager = activity.supportFragmentManager
        try {
          dialog.show(supportFragmentManager, "dialog")
        } catch (e: IllegalStateException) {
          // The dialog is skipped when the fragment manager can no longer show it
        }
        Unit
      }

      3 -> {
        AnalyticsTracker.logEvent("Referral_Code_Entered")
        Unit
      }

      4 -> {
        AnalyticsTracker.logEvent("Referral_Code_Redeemed")
        Unit
      }

      5 -> {
        // A throwable with no message is still logged, with a null value under the Error key.
        val message = (input as Throwable).message
        AnalyticsTracker.logEvent("Referral_Code_Failed", "Error" to message)
        Unit
      }

      6 -> {
        (input as Throwable).printStackTrace()
        Unit
      }

      7 -> {
        val fragment = input as AboutFragment
        val navigator = fragment.navigator
        val markdown = ScreenFactory.createMarkdownFragment(MarkdownSection.ASSET_TERMS)
        navigator.fragmentNavigator.navigateTo(markdown, true)
        Unit
      }

      8 -> {
        val fragment = input as AboutFragment
        val navigator = fragment.navigator
        val markdown = ScreenFactory.createMarkdownFragment(MarkdownSection.ASSET_FAQ)
        navigator.fragmentNavigator.navigateTo(markdown, true)
        Unit
      }

      9 -> {
        val fragment = input as AboutFragment
        val childFragmentManager = fragment.childFragmentManager
        val listener = DebugConfirmListener(fragment, 1)
        val dialog = DebugConfirmationDialog()
        // With cancelable off, the back key or a touch outside does not dismiss the dialog. Only
        // the dialog's own controls close it.
        dialog.isCancelable = false
        dialog.listener = listener
        dialog.show(childFragmentManager, "DebugConfirmationDialog")
        Unit
      }

      10 -> {
        val fragment = input as AboutFragment
        fragment.navigator.showPrivacy()
        Unit
      }

      11 -> {
        val fragment = input as AboutFragment
        val navigator = fragment.navigator
        // The mail address and the chooser title both come from string resources. The chooser lets
        // the user pick which mail app handles the SENDTO intent.
        val uri = Uri.fromParts("mailto", fragment.appResources.context.getString(2131886883), null)
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        val context = navigator.context
        context.startActivity(Intent.createChooser(intent, context.getString(2131887337)))
        Unit
      }

      12 -> {
        val fragment = input as AboutFragment
        fragment.navigator.openUrl("https://www.vendor.example")
        Unit
      }

      // Code 13 deliberately does nothing and returns Unit.
      13 -> Unit

      14 -> {
        val order = input as OrderV4
        // A null adjustments list gives an empty list, and adjustments lacking an id or awardId
        // are dropped. Example: amount 2, extraAmount 0.5, tax 0.2, extraTax 0.3 and quantity 3
        // give a unit amount of 2.5, a unit tax of 0.5 and a total of (2+0.2+0.5+0.3)*3 = 9. A
        // null or blank title becomes "Unknown Award".
        order.adjustments?.mapNotNull { adjustment ->
          val id = adjustment.id
          val awardId = adjustment.awardId
          if (id != null && awardId != null) {
            val title = adjustment.awardTitle
            CheckoutAward(
              id,
              awardId,
              if (title == null || title.isBlank()) "Unknown Award" else title,
              adjustment.quantity,
              adjustment.amount + adjustment.extraAmount,
              adjustment.tax + adjustment.extraTax,
              (adjustment.amount + adjustment.tax + adjustment.extraAmount + adjustment.extraTax) * adjustment.quantity
            )
          } else null
        } ?: emptyList<CheckoutAward>()
      }

      15 -> (input as CheckoutTotals).toPay

      16 -> {
        // The pin may be null. The lookup result is wrapped in ValueHolder, which can carry a null
        // result.
        val (location, pin) = input as Pair<*, *>
        ValueHolder(AppUtils.findKeyByValue(location as Location, pin as String?))
      }

      17 -> (input as Location).id

      18 -> {
        Timber.e(input as Throwable)
        Unit
      }

      19 -> {
        Timber.e(input as Throwable)
        Unit
      }

      20 -> {
        Timber.e(input as Throwable)
        Unit
      }

      21 -> {
        val menuV4 = input as MenuV4
        // Capacity counts every allergen plus each filterable tag category. Allergens form only
        // one section, though, so 5 allergens and 2 categories reserve 7 slots for at most 3
        // sections.
        val allergenCount = menuV4.options?.allergens?.size ?: 0
        val enabledTagCategories = menuV4.options?.tagCategories?.count { it.filter } ?: 0
        ArrayList<MenuSection>(allergenCount + enabledTagCategories).apply {

          val allergens = menuV4.options?.allergens
          // The single allergen section uses empty id and title strings, and its filters carry no
          // image.
          if (!allergens.isNullOrEmpty()) {
            add(MenuSection(
              DisplayMode.ALLERGEN, "", "",
              allergens.map { MenuFilter(it.id, it.title, null) }))
          }

          // Only categories flagged as filters are kept, sorted with comparator 21. Each one
          // becomes a TAG section whose tags are sorted with comparator 22.
          menuV4.options?.tagCategories
            ?.filter { it.filter }
            ?.sortedWith(ItemOrderComparator(21))
            ?.forEach {
              add(MenuSection(DisplayMode.TAG, it.id, it.title, it.tags
                .sortedWith(ItemOrderComparator(22))
                .map { tag -> MenuFilter(tag.id, tag.title, tag.imageUrl) }))
            }
        }
      }

      22 -> {
        Timber.e(input as Throwable)
        Unit
      }

      23 -> {
        Timber.e(input as Throwable)
        Unit
      }

      // True only for tag filters. Allergen filters give false.
      24 -> (input as SelectedFilter).type == DisplayMode.TAG

      25 -> (input as ProductRecommendation).productId

      26 -> (input as ProductRecommendation).type == RecommendationType.ADD

      27 -> {
        // Unwraps an optional delivery option and rewraps its time, so an empty holder stays
        // empty.
        val option = (input as ValueHolder<*>).value as DeliveryOption?
        ValueHolder(option?.time)
      }

      // Zero counts as well as negatives.
      28 -> (input as Long) <= 0L

      else -> {
        // The list cast is unchecked. concatArray subscribes to the sources in list order, each
        // after the previous one completes. An empty list yields an observable that completes at
        // once.
        @Suppress("UNCHECKED_CAST")
        val sources = (input as List<Observable<Any>>).toTypedArray()
        Observable.concatArray(*sources)
      }
    }
  }
}

/** Shows the privacy notice on top of the current screen. */
private fun app.navigation.Navigator.showPrivacy() = openAssetPrivacy()
