/*
 * Lets one Function1 type stand in for many unrelated callbacks: each instance pairs an integer
 * case with a target object, and invoke sends its argument to the handler for that case. Each
 * handler casts the target and the argument to the types that case needs. The handlers set views,
 * write preferences, wire Rx streams and log analytics, and case 15 turns a page of actions into
 * feed rows with an icon, a localized title and a subtitle. Instances share no state, and each
 * reads only its own target. The private extensions at the end give short names to members of
 * other classes that the handlers use.
 */
package app.checkout.flow

import android.content.SharedPreferences

import com.elnono.tenants.tenantname.R
import android.graphics.Bitmap
import android.util.Patterns
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.ImageView
import androidx.core.os.bundleOf
import ui.actiondetails.ActionDetailsFragment
import ui.actiondetails.ActionDetailsViewModel
import app.analytics.AnalyticsTracker
import app.analytics.TenantConfig
import app.awards.redeem.LambdaAdapter
import app.callbacks.DispatchingFunction
import common.ValueHolder
import formatting.DateFormatter
import bill.filters.DebugLocalizationField
import app.drawable.CoordinatorLayoutLayoutObservable
import app.drawable.PanelState
import app.enrollment.dob.DateOfBirthSheet
import app.enrollment.dob.SignUpViewModel2
import app.error.handling.CurrencyFormatter
import app.error.handling.DecimalFormatter
import app.feed.ActionsPageLoader
import app.feed.format.supportedLoyaltyProgramTypes
import app.flow.ActionMapper
import app.debugsettings.FieldData
import app.history.HistoryFragment
import app.locations.LocationsDialogFragment
import app.locations.LocationSection
import app.model.DeepLinkData
import app.model.PaymentMethodType
import app.paging.ItemsPage
import app.placeholder.Placeholder
import app.rx.RxFunctionAdapter
import app.session.ItemData
import app.ui.BaseFragment
import app.ui.FragmentRefreshable
import app.util2.AppUtils
import nativemodule.NativeFragment
import checkin.PermissionType
import checkin.LocationPermissionState
import checkin.PermissionGranted
import checkin.PermissionPartiallyGranted
import com.google.firebase.perf.metrics.Trace
import com.dorvono.peppersdk.model.cards.Card
import com.dorvono.peppersdk.model.cards.CardSetupResponse
import com.dorvono.peppersdk.model.common.PagedItemsListResponse
import com.dorvono.peppersdk.model.events.Action
import com.dorvono.peppersdk.model.events.ActionType
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.locations.LocationsTag
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.settings.TenantSettings
import com.dorvono.peppersdk.model.users.User
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleItem
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.single.SingleFromCallable
import java.lang.ref.Reference
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import wallet.model.LoyaltyProgramType

/**
 * Shared single-argument callback; [caseIndex] selects which behaviour runs against [target].
 */
class DispatchFunction(
  val caseIndex: Int,
  val target: Any?,
) : Function1<Any?, Any?> {
  /**
   * The cast on p must match the case, or a ClassCastException is thrown; indices with no branch
   * here, such as 3 and 10, fall to onOrderResult.
   */
  override fun invoke(p: Any?): Any? = when (caseIndex) {
    0 -> onCard(p as Card)
    1 -> openIfUrl(p as String)
    2 -> fillEditText(p as String)
    4 -> withStripeSetup(p as Pair<*, *>)
    5 -> setFieldValue(p as String)
    6 -> setLocalizationValue(p as String)
    7 -> describeDescriptorElement(p as Int)
    8 -> onDateSelected(p as Long)
    9 -> onDateError(p as Throwable)
    11 -> describePluginElement(p as Int)
    12 -> loadOrder(p as ValueHolder<*>)
    13 -> refersToTarget(p as Reference<*>)
    14 -> openActionDetails(p as HistoryFragment)
    15 -> toItemsPage(p as PagedItemsListResponse<Action>)
    16 -> findModuleItem(p as Module)
    17 -> tagPath(p as LocationsTag)
    18 -> saveGiftCardHistory(p as SharedPreferences.Editor)
    19 -> savePreferredPaymentMethod(p as SharedPreferences.Editor)
    20 -> showBitmap(p as Bitmap)
    21 -> onLocationPicked(p as Location)
    22 -> addDisposable(p as Disposable)
    23 -> saveTenantSettings(p as TenantSettings)
    24 -> panelState(p as Unit)
    25 -> mapLocationPermission(p as Boolean)
    26 -> userBitmap(p as User)
    27 -> startTrace(p as Disposable)
    28 -> trackPermissionResult(p as LocationPermissionState)
    else -> onOrderResult(p as ValueHolder<*>)
  }

  /**
   * Ignores the card and only runs the target action when one is set.
   */
  private fun onCard(p: Card) {
    (target as LoadingAction?)?.invoke()
  }

  /**
   * Returns true when the string was opened as a link, so the caller can handle other strings
   * itself when it gets false.
   */
  private fun openIfUrl(p: String): Boolean {
    val view = target as NativeFragment
    // Both checks must pass: isNetworkUrl accepts only http or https prefixes, and the pattern
    // must find a web-address-shaped part in the text.
    return if (URLUtil.isNetworkUrl(p) && Patterns.WEB_URL.matcher(p).find()) {
      // The placeholders are filled with a null second argument, and a null result opens an empty
      // string.
      view.navigator.openUrl(
          view.urlWrapManager.get().fillPlaceholders(p, null) ?: "")
      true
    }
    else false
  }

  private fun fillEditText(p: String) {
    (target as EditText).setText(p)
  }

  /**
   * Appends the target response's stripe value to the pair and throws NullPointerException when
   * that value is null.
   */
  private fun withStripeSetup(p: Pair<*, *>) =
      Triple(p.first, p.second,
      (target as CardSetupResponse).stripe!!)

  /**
   * Text that is not an integer, such as "12a", stores null, while "42" stores 42.
   */
  private fun setFieldValue(p: String) {
    (target as FieldData).value = p.toIntOrNull()
  }

  private fun setLocalizationValue(p: String) {
    (target as DebugLocalizationField).value = p
  }

  private fun describeDescriptorElement(p: Int): String {
    val descriptor = target as kotlinx.serialization.descriptors.SerialDescriptor
    // p must be a valid element index; the name and the descriptor are read at that index.
    return "${descriptor.getElementName(p)}: ${descriptor.getElementDescriptor(p).serialName}"
  }

  /**
   * p is epoch milliseconds; the new Date's time is overwritten, so the stored date is exactly p.
   */
  private fun onDateSelected(p: Long) {
    val viewModel = (target as DateOfBirthSheet).viewModel as SignUpViewModel2
    viewModel.dateState.value = Date().also { it.time = p }
  }

  private fun onDateError(p: Throwable) {
    val viewModel = target as SignUpViewModel2
    // Wraps the error in a case-6 callback so that the model applies it through its own dispatch.
    viewModel.updateState(DispatchingFunction(6, p, viewModel))
  }

  /**
   * Builds the same text as case 7; an element named "id" whose descriptor's serialName is
   * "kotlin.String" gives "id: kotlin.String".
   */
  private fun describePluginElement(p: Int): String {
    val descriptor = target as kotlinx.serialization.descriptors.SerialDescriptor
    return "${descriptor.getElementName(p)}: ${descriptor.getElementDescriptor(p).serialName}"
  }

  private fun loadOrder(p: ValueHolder<*>): Single<*> {
    val orderId = p.value

    // A null id skips the repository and emits an empty ValueHolder, so subscribers get a result
    // in both cases.
    return if (orderId != null) {
      (target as ActionDetailsViewModel).ordersRepository
          .getOrder(orderId as String, null)
          .map(RxFunctionAdapter(23, ActionMapper(7)))
    }

    else Single.just(ValueHolder<Any>(null))
  }

  /**
   * Uses equals, not identity; a cleared reference yields null, which matches only a null target.
   */
  private fun refersToTarget(p: Reference<*>) = p.get() == target

  private fun openActionDetails(p: HistoryFragment) {
    val action = (target as ItemData).action
    // The action travels under the "action" argument key, and true places the details screen on
    // the back stack.
    p.navigator.fragments.show(ActionDetailsFragment().apply {
      arguments = bundleOf(Pair("action", action))
    }, true)
  }

  private fun toItemsPage(p: PagedItemsListResponse<Action>): ItemsPage {
    // The page's items are cast without a check; each must be an Action when map reads it.
    val actions = p.items as List<Action>

    val items = actions.map {
      val formatter = (target as ActionsPageLoader).formatter
      // Icon resource by action type; any type not listed, including order-joined and
      // credential-added, gets the last fallback id.
      val iconRes =
          when (it.type) {
            ActionType.TYPE_CARD_ADDED, ActionType.TYPE_CARD_REMOVED -> 2131887370
            ActionType.TYPE_PURCHASE, ActionType.TYPE_TOPUP, ActionType.TYPE_ORDER_CREATED,
            ActionType.TYPE_REWARD_REDEEMED, ActionType.TYPE_ORDER_COMPLETED,
            ActionType.TYPE_ORDER_CANCELLED, ActionType.TYPE_ORDER_USER_BILLED -> 2131887388
            ActionType.TYPE_REFUND -> 2131887394
            ActionType.TYPE_LOYALTY_EARNED, ActionType.TYPE_LOYALTY_BURNED,
            ActionType.TYPE_LOYALTY_REDEEMED -> 2131887396
            ActionType.TYPE_TOPUP_REFUND -> 2131887395
            ActionType.TYPE_DONATION -> 2131887381
            ActionType.TYPE_SIGNUP, ActionType.TYPE_REFERRAL, ActionType.TYPE_EMAIL_VERIFIED,
            ActionType.TYPE_PHONE_VERIFIED -> 2131887402
            ActionType.TYPE_VOUCHER_REDEEMED -> 2131887399
            ActionType.TYPE_CHECKIN, ActionType.TYPE_CHECKOUT -> 2131887380
            else -> 2131887401
          }

      val titleRes = AppUtils.titleRes(it)
      val resources = formatter.resources
      val title = resources.getString(titleRes)
      val metadata = it.metadata
      val context = it.context

      // ValueHolder detail line shown before the timestamp; null when the action carries none.
      val description: String? = when (it.type) {
        ActionType.TYPE_CARD_ADDED, ActionType.TYPE_CARD_REMOVED -> {
          // The check ignores case, and a missing methodType compares as unequal, so it falls
          // through to the card type.
          if ("paypal".equals(metadata["methodType"] as String?, ignoreCase = true)) "PayPal"
          else {
            // Capitalizes the first letter of the type, so "visa" becomes "Visa"; a missing type
            // leaves the row without a description.
            val paymentMethod = (metadata["type"] as? String)
                ?.replaceFirstChar { c -> c.titlecase(Locale.ROOT) }

            if (paymentMethod != null && !paymentMethod.isBlank()) {
              val l4 = it.displayMetadata?.last4
              // With last four digits the template combines type and digits; without them only the
              // type is shown.
              if (l4 != null && !l4.isBlank()) resources.getString(
                  R.string.action_feed_payment_method_description,
                  Placeholder("cardType", paymentMethod),
                  Placeholder("last4", l4))
              else paymentMethod
            }
            else null
          }
        }

        ActionType.TYPE_PURCHASE, ActionType.TYPE_REFUND -> {
          val details = CurrencyFormatter.format(it.currency, it.amount).toString()
          // A missing location title is shown as "N/A" inside the details-and-location template.
          val location = it.locationTitle ?: "N/A"
          resources.getString(2131886122,
              Placeholder("details", details),
              Placeholder("location", location))
        }

        ActionType.TYPE_TOPUP, ActionType.TYPE_TOPUP_REFUND ->
          CurrencyFormatter.format(it.currency, it.amount)

        ActionType.TYPE_ORDER_CREATED -> {
          // The value must be a Double or absent; when absent the row has no description.
          val totalPrice = metadata["totalPrice"] as Double?
          if (totalPrice != null) CurrencyFormatter.format(it.currency, totalPrice)
          else null
        }

        ActionType.TYPE_REWARD_REDEEMED -> {
          val scheme = metadata["scheme"] as String?
          val amount = it.amount
          // Any scheme other than points or point_perk, null included, is shown as currency;
          // otherwise amount 2.5 is shown with up to three digits and a plural word chosen for the
          // count ceil(2.5) = 3.
          if (!"points".equals(scheme, ignoreCase = true) &&
              !"point_perk".equals(scheme, ignoreCase = true))
            CurrencyFormatter.format(it.currency, amount)
          else DecimalFormatter.formatWithDigits(amount, 3) + " " +
              resources.getQuantityString(2131755013, ceil(amount).toInt())
        }

        ActionType.TYPE_ORDER_COMPLETED, ActionType.TYPE_ORDER_USER_BILLED -> {
          // Missing or non-map totals leave no description; when present, "payments" must be a
          // non-null Double.
          val totals = metadata["totals"] as? Map<*, *>
          if (totals != null) {
            val payments = totals["payments"] as Double
            val details = CurrencyFormatter.format(it.currency, payments).toString()
            resources.getString(2131886122,
                Placeholder("details", details),
                Placeholder("location", context.location.title))
          }
          else null
        }

        ActionType.TYPE_LOYALTY_EARNED, ActionType.TYPE_LOYALTY_BURNED,
        ActionType.TYPE_LOYALTY_REDEEMED -> {
          // Takes the first of the three keys that holds a Double, in this order.
          val points = metadata["loyaltyEarned"] as? Double
              ?: metadata["loyaltyBurned"] as? Double
              ?: metadata["pointsRedeemed"] as? Double
          val template = metadata["template"] as? String
          // Matches the template text against each supported program type's value; no match or no
          // template leaves the type null.
          val programType =
              if (template != null) supportedLoyaltyProgramTypes.firstOrNull { type -> type.value == template }
              else null
          val location = it.locationTitle
          val loyaltyTitle = (metadata["title"] as? String)?.trim()

          if (points != null) {
            val formattedPoints = DecimalFormatter.formatWithDigits(points, 0)
            val unit = when (programType) {
              LoyaltyProgramType.STAMP_CARD -> {
                // Rounds up before choosing the plural, so 0.5 and 1.0 both give "stamp" and 2.0
                // gives "stamps".
                val count = ceil(points).toInt()
                "stamp{{s}}".replace("{{s}}", if (count == 1) "" else "s")
                    .replace("{{S}}", if (count == 1) "" else "S")
              }
              LoyaltyProgramType.PSEUDO_CURRENCY -> {
                val count = ceil(points).toInt()
                "point{{s}}".replace("{{s}}", if (count == 1) "" else "s")
                    .replace("{{S}}", if (count == 1) "" else "S")
              }
              else -> null
            }

            var details: String
            // For other program types the title and points are joined with " - ", and the points
            // only when positive, so title "Gold" with 0 points gives "Gold".
            if (programType != LoyaltyProgramType.STAMP_CARD && programType != LoyaltyProgramType.PSEUDO_CURRENCY) {
              val builder = StringBuilder()
              if (loyaltyTitle != null && !loyaltyTitle.isBlank()) builder.append(loyaltyTitle)
              if (points > 0.0) {
                if (!builder.isBlank()) builder.append(" - ")
                builder.append(formattedPoints)
              }
              details = builder.toString()
            }
            else {
              // For stamp and pseudo-currency programs the points always appear, followed by the
              // unit, giving the form title - points stamps.
              val builder = StringBuilder()
              if (loyaltyTitle != null && !loyaltyTitle.isBlank()) builder.append(loyaltyTitle)
              if (!builder.isBlank()) builder.append(" - ")
              builder.append(formattedPoints)
              if (unit != null && !unit.isBlank()) {
                if (!builder.isBlank()) builder.append(" ")
                builder.append(unit)
              }
              details = builder.toString()
            }

            // A non-blank location wraps the details in the same details-and-location template
            // used for purchases.
            if (location != null && !location.isBlank()) {
              details = resources.getString(2131886122,
                  Placeholder("details", details),
                  Placeholder("location", location))
            }
            details
          }
          else null
        }

        ActionType.TYPE_DONATION -> metadata["causeTitle"] as? String

        ActionType.TYPE_SIGNUP -> (metadata["provider"] as? String)?.let { provider -> "via $provider" }

        ActionType.TYPE_REFERRAL -> metadata["username"] as? String

        ActionType.TYPE_VOUCHER_REDEEMED -> metadata["voucherTitle"]?.toString()

        // Another user's join names that user; the signed-in user's own join, or one with a blank
        // id, uses the generic text.
        ActionType.TYPE_ORDER_USER_JOINED -> {
          val user = context.user
          val userId = user.id
          if (userId != null && !userId.isBlank() &&
              user.id != formatter.userSession.currentUserId())
            resources.getString(2131886153, Placeholder("user", user.name))
          else resources.getString(2131886154)
        }

        ActionType.TYPE_CREDENTIAL_ADDED ->
          (metadata["credential"] as? Map<*, *>)?.get("id")?.toString()

        else -> null
      }

      // The date always appears; a non-blank description comes before it, joined by " | ".
      val subtitle: CharSequence =
          if (description != null && !description.isBlank())
            description + " | " + DateFormatter.formatDate(it.timestamp, true)
          else DateFormatter.formatDate(it.timestamp, true)

      // Fee text is flagged for purchases, top-ups and top-up refunds always, and for user-billed
      // or completed orders only when the tenant config enables each.
      ItemData(
        it.id,
        iconRes,
        title,
        subtitle,
        addFeesMessageText = it.type.let { type ->
          type == ActionType.TYPE_PURCHASE || type == ActionType.TYPE_TOPUP || type ==
              ActionType.TYPE_TOPUP_REFUND || (type ==
              ActionType.TYPE_ORDER_USER_BILLED && formatter.tenantConfig.showFeesForUserBilledOrders()) || (type ==
              ActionType.TYPE_ORDER_COMPLETED && formatter.tenantConfig.showFeesForCompletedOrders())
        },
        action = it,
        )
    }

    // Carries the response's next key through so that the pager can request the following page.
    return ItemsPage(p.pageSummary.nextKey, items)
  }

  /**
   * A null items list or an id with no match gives null as the pair's second value.
   */
  private fun findModuleItem(p: Module): Pair<Module, ModuleItem?> {
    val itemId = (target as DeepLinkData).moduleItemId
    return Pair(p, (p.items as List<ModuleItem>?)?.firstOrNull { it.id == itemId })
  }

  /**
   * Joins the section key and tag id with a slash, so key "root" and tag "7" give "root/7".
   */
  private fun tagPath(p: LocationsTag) =
  "${(target as LocationSection).path}/${p.id}"

  @Suppress("UNCHECKED_CAST")
  private fun saveGiftCardHistory(p: SharedPreferences.Editor) {
    // Stores the target set of entries under this key; applying or committing the editor is left
    // to the caller.
    p.putStringSet("gift_card_autocomplete_history",
        target as LinkedHashSet<String>)
  }

  private fun savePreferredPaymentMethod(p: SharedPreferences.Editor) {
    // A null target stores null, which SharedPreferences treats as removing the key.
    p.putString("preferred_payment_method",
        (target as PaymentMethodType?)?.key)
  }

  private fun showBitmap(p: Bitmap) {
    (target as ImageView).setImageBitmap(p)
  }

  /**
   * Forwards the picked location to the view model callback when one is set, then closes the
   * dialog.
   */
  private fun onLocationPicked(p: Location) {
    val target2 = target as LocationsDialogFragment
    target2.viewModel?.invoke(p)
    // Allowing state loss lets the dialog close even after the fragment state has been saved.
    target2.dismissAllowingStateLoss()
  }

  private fun addDisposable(p: Disposable) {
    (target as CompositeDisposable).add(p)
  }

  /**
   * Updates the settings in memory first, then writes the same object to storage under
   * "tenant_settings".
   */
  private fun saveTenantSettings(p: TenantSettings) {
    (target as TenantConfig).run {
      settings = p
      storage.save(p, "tenant_settings")
    }
  }

  /**
   * Ignores its argument; keyboard visibility in the observed scope decides whether the panel
   * reads as open or closed.
   */
  private fun panelState(p: Unit) =
  if (AppUtils.isKeyboardVisible(
      (target as CoordinatorLayoutLayoutObservable).scope)) PanelState.OPEN
  else PanelState.CLOSED

  /**
   * Maps the target Single's result through a case-6 adapter whose callback carries the permission
   * flag.
   */
  @Suppress("UNCHECKED_CAST")
  private fun mapLocationPermission(p: Boolean) =
      (target as SingleFromCallable<Any>).map(LambdaAdapter(6,
          Callback(p, 1)))

  /**
   * Ignores the user and returns the target bitmap, which may be null.
   */
  private fun userBitmap(p: User) =
  (target as Bitmap?)

  /**
   * Ignores the disposable and only starts the target trace.
   */
  private fun startTrace(p: Disposable) {
    (target as Trace).start()
  }

  /**
   * Logs only for coarse or fine location permissions; other or null permission types log nothing.
   */
  private fun trackPermissionResult(p: LocationPermissionState) {
    val permission = target as PermissionType?
    if (permission == PermissionType.LOCATION_COARSE || permission == PermissionType.LOCATION_FINE) {
      // Partial grants count as allowed, and any other state is logged as denied.
      if (p is PermissionGranted || p is PermissionPartiallyGranted)
        AnalyticsTracker.logEvent("Location_Permission_Allow_In_Use_Tapped")
      else AnalyticsTracker.logEvent("Location_Permission_Deny_Tapped")
    }
  }

  /**
   * Passes the held value on, null included, cast to an order.
   */
  private fun onOrderResult(p: ValueHolder<*>) {
    (target as io.reactivex.functions.Consumer<OrderV4?>).accept(p.value as OrderV4?)
  }

  /**
   * Fixes case 13, so the instance tests whether a Reference points to this fragment.
   */
  constructor(refreshable: FragmentRefreshable) : this(13,
  refreshable as BaseFragment<*, *, *>)
}

/** The nullable action that runs once the card it waits for has arrived. */
private typealias LoadingAction = () -> Unit

/** The screen's navigator, as the fragment holds it. */
private val BaseFragment<*, *, *>.navigator: app.navigation.Navigator get() = navigationCallback

/** Fills the placeholders of the URLs that the native screen opens, from the app component. */
private val NativeFragment.urlWrapManager: dagger.internal.Provider<checkin.TemplateFiller>
  get() = (dagger.hilt.android.EntryPointAccessors.fromApplication(
      requireContext(), entrypoint.AppEntryPoint::class.java) as app.di.AppComponent).urlWrapManager

/** The screen's fragment stack: shows a fragment, optionally on the back stack. */
private val app.navigation.Navigator.fragments: app.navigation.NavigationManager get() = navigationManager

/**
 * true adds the fragment to the back stack.
 */
private fun app.navigation.NavigationManager.show(fragment: androidx.fragment.app.Fragment, addToBackStack: Boolean) =
    showFragment(fragment, addToBackStack)

/** Runs [action] against the date-of-birth view that this model drives. */
private fun SignUpViewModel2.updateState(action: (Any?) -> Any?) = dispatch(action)

/** The repository the action's order is loaded from. */
private val ActionDetailsViewModel.ordersRepository get() = sdkHelper

/** Formats the feed rows: the app's resources, configuration and stored values. */
private val ActionsPageLoader.formatter get() = actionsSummaryProvider

/** The section's part of a tag's path: its key. */
private val LocationSection.path: String get() = key

/** The signed-in user's stored session: the stored values. */
private val app.state.StorageBundle.userSession: app.checkout.UserPrefsStore get() = storageHelper

/** The id of the signed-in user, or null when signed out. */
private fun app.checkout.UserPrefsStore.currentUserId(): String? = getUserId()

/** The tenant configuration the feed rows are formatted with. */
private val app.state.StorageBundle.tenantConfig: TenantConfig get() = configDataManager
