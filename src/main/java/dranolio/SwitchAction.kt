/*
 * Runs one of several actions when invoked, chosen by the switch value. Each action casts the
 * captured first and second values to the types it needs. A wrong type therefore throws
 * ClassCastException only at invoke time, not at construction. Branch 4 builds a
 * SessionDataSource, and branch 5 builds a map from element names to element indices for a serial
 * descriptor under a Json configuration. Every other branch passes the two values to a static
 * member of a library class and returns that member's result.
 */
package dranolio

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import binding.FragmentDranoLioBinding
import checkin.CheckInService
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioContract
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import checkin.CheckInManager
import com.stripe.android.core.networking.DefaultStripeNetworkClient
import com.stripe.android.core.networking.StripeRequest
import com.stripe.android.link.ui.inline.UserInput
import com.stripe.android.link.ui.signup.SignUpScreenKt
import com.stripe.android.payments.core.authentication.DefaultPaymentNextActionHandlerRegistry
import com.stripe.android.paymentsheet.LinkInlineHandler
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.analytics.EventReporter
import com.stripe.android.paymentsheet.navigation.NavigationHandler
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt
import com.stripe.android.ui.core.StripeCardScanProxy
import com.stripe.android.ui.core.elements.AfterpayClearpayElementUIKt
import com.stripe.android.ui.core.elements.AfterpayClearpayHeaderElement
import com.stripe.android.ui.core.elements.ScanCardButtonUIKt
import com.stripe.android.ui.core.elements.autocomplete.PlacesClientProxy
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.ShippingInfoWidget
import e.h_2
import io.reactivex.SingleEmitter
import j1.M0_2
import java.util.Locale
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioPresenter
import repositoryhost.RepositoryHost
import session.SessionStore
import sessiondata.SessionDataSource
import androidx.compose.runtime.MutableState

// Shared no-argument callback; `switch` selects which action runs on the two captured values.
class SwitchAction(val switch: Int, val first: Any?, val second: Any?) : () -> Any? {
  /**
   * The value of the chosen branch is what invoke returns, typed as Any? because the branches
   * produce unrelated types.
   */
  override fun invoke(): Any? = when (switch) {

    4 -> {
      // Here first must be a RepositoryHost and second a SessionStore.
      val repository = (first as RepositoryHost).repository
      SessionDataSource(repository, second as SessionStore)
    }

    5 -> {
      // LinkedHashMap keeps insertion order: for each element, its JsonNames alternatives come
      // first, then its own lowercased name, before the next element's entries.
      val map = LinkedHashMap<String, Int>()
      val json = second as kotlinx.serialization.json.Json
      val descriptor = first as kotlinx.serialization.descriptors.SerialDescriptor
      // Lower-casing applies only to ENUM kinds with decodeEnumsCaseInsensitive set. Locale.ROOT
      // keeps the result independent of the device locale; for example, "I" never becomes a
      // dotless i.
      val lowercase = json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == kotlinx.serialization.descriptors.SerialKind.ENUM
      Je.l.p(descriptor, json)
      val count = descriptor.elementsCount
      for (index in 0 until count) {
        // The annotations are iterated untyped, and only JsonNames instances are collected.
        val annotations = descriptor.getElementAnnotations(index) as Iterable<*>
        val matching = ArrayList<kotlinx.serialization.json.JsonNames>()
        for (annotation in annotations) {
          if (annotation is kotlinx.serialization.json.JsonNames) {
            matching.add(annotation)
          }
        }
        // singleOrNull takes the alternatives only when exactly one JsonNames annotation is
        // present; with none or several, names is null and no alternative is added for that
        // element.
        val names = matching.singleOrNull()?.names
        if (names != null) {
          for (name in names) {
            // Every alternative is registered against the element's index, so several names can
            // map to the same index.
            Je.l.g(map, descriptor, if (lowercase) name.lowercase(Locale.ROOT) else name, index)
          }
        }
        // The element's own name is added only in lowercase mode. For example, an enum element
        // "Red" at index 0 with JsonNames("crimson") in case-insensitive mode yields "crimson"→0,
        // then "red"→0. Outside that mode its own name adds nothing.
        val elementName = if (lowercase) descriptor.getElementName(index).lowercase(Locale.ROOT) else null
        if (elementName != null) {
          Je.l.g(map, descriptor, elementName, index)
        }
      }
      // When no name was collected, an emptyMap is returned rather than the allocated
      // LinkedHashMap.
      if (map.isEmpty()) emptyMap<String, Int>() else map
    }


    // From here on, each branch casts first and second to the listed types. It passes them in that
    // order to the library member and returns that member's result.
    9 -> DefaultStripeNetworkClient.b(first as DefaultStripeNetworkClient, second as StripeRequest)

    10 -> SignUpScreenKt.h(first as () -> Unit, second as M0_2)

    11 -> DefaultPaymentNextActionHandlerRegistry.a(first as DefaultPaymentNextActionHandlerRegistry, second as Context)

    12 -> LinkInlineHandler.a(first as LinkInlineHandler, second as UserInput)

    13 -> PaymentOptionsViewModel.k(first as EventReporter, second as PaymentOptionsViewModel)

    14 -> PaymentSheetViewModel.i(first as EventReporter, second as PaymentSheetViewModel)

    15 -> NavigationHandler.b(first as NavigationHandler, second as PaymentSheetScreen)

    16 -> USBankAccountFormKt.e(first as USBankAccountFormArguments, second as FormArguments)

    17 -> USBankAccountFormKt.c(first as () -> Unit, second as MutableState<*>)

    18 -> StripeCardScanProxy.Companion.b(first as Fragment, second as (Any?) -> Unit)

    19 -> AfterpayClearpayElementUIKt.b(first as AfterpayClearpayHeaderElement, second as Context)

    20 -> ScanCardButtonUIKt.b(first as h_2, second as Context)

    21 -> PlacesClientProxy.Companion.a(first as Context, second as String)

    // Any switch value without its own branch, such as 0 to 3 or 6 to 8, goes to the else below,
    // which needs first to be a Context and second a ShippingInfoWidget.
    22 -> BecsDebitWidget.c(first as Context, second as BecsDebitWidget)

    else -> ShippingInfoWidget.a(first as Context, second as ShippingInfoWidget)
  }
}
