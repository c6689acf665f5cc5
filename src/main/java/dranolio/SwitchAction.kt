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
import com.elnono.tenants.tenantname.managers.CheckInManager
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
import presenter.OpenOrJoinTabPresenter
import repositoryhost.RepositoryHost
import session.SessionStore
import sessiondata.SessionDataSource
import x0.X_2

// Shared no-argument callback; `switch` selects which action runs on the two captured values.
class SwitchAction(val switch: Int, val first: Any?, val second: Any?) : () -> Any? {
  /**
   * Each branch casts first and second to the types that case expects, and a mismatched pair
   * throws ClassCastException. Any switch outside 0..22 goes to the final ShippingInfoWidget call.
   * Branches ending in Unit run only for their side effects.
   */
  override fun invoke(): Any? = when (switch) {
    0 -> {
      // When there is no presenter holder, the join is silently skipped.
      val holder = (first as DranoLioFragment).presenter
      if (holder != null) {
        // Null text becomes "", so dranoLio always receives a non-null code.
        val code = (second as FragmentDranoLioBinding).etDranoLio.text?.toString().orEmpty()
        ((holder.fragment as OpenOrDranoLioFragment).presenter as OpenOrJoinTabPresenter).dranoLio(code)
      }
      Unit
    }

    1 -> {
      ((first as OpenOrDranoLioFragment).presenter as OpenOrJoinTabPresenter)
        .dranoLio((second as OpenOrDranoLioContract.StartTabError.DranoLioError).code)
      Unit
    }

    2 -> {
      // Returns the value cached in c when present. Otherwise it builds one from the enum
      // constants in b, named by second, adding each constant's name. The built value is not
      // stored back into c.
      val serializer = first as He.v_2
      var descriptor: He.S_2? = serializer.c as He.u_2?
      if (descriptor == null) {
        val values = serializer.b as Array<Enum<*>>
        val size = values.size
        val created = He.u_2(second as String, size)
        for (value in values) {
          created.k(value.name, false)
        }
        descriptor = created
      }
      descriptor
    }

    3 -> {
      G.e_2.m(first as String, Fe.l.i, arrayOf<Fe.g_2>(), Ab.x_2(10, second as He.v_2))
    }

    4 -> {
      val repository = (first as RepositoryHost).repository
      SessionDataSource(repository, second as SessionStore)
    }

    5 -> {
      // LinkedHashMap keeps names in insertion order, that is, by element index.
      val map = LinkedHashMap<String, Int>()
      val json = second as Ie.c_2
      val descriptor = first as Fe.g_2
      // Lower-casing applies only when json.a.m is set and descriptor.e() is Fe.k.g. Locale.ROOT
      // keeps the result independent of the device locale; for example, "I" never becomes a
      // dotless i.
      val lowercase = json.a.m && descriptor.e() == Fe.k.g
      Je.l.p(descriptor, json)
      val count = descriptor.f()
      for (index in 0 until count) {
        val annotations = descriptor.h(index) as Iterable<*>
        val matching = ArrayList<Ie.u_2>()
        for (annotation in annotations) {
          if (annotation is Ie.u_2) {
            matching.add(annotation)
          }
        }
        val names = (Sd.n_2.R0(matching) as Ie.u_2?)?.names
        if (names != null) {
          for (name in names) {
            Je.l.g(map, descriptor, if (lowercase) name.lowercase(Locale.ROOT) else name, index)
          }
        }
        // An element's own name is added only in lower-case mode.
        val elementName = if (lowercase) descriptor.g(index).lowercase(Locale.ROOT) else null
        if (elementName != null) {
          Je.l.g(map, descriptor, elementName, index)
        }
      }
      // An empty result returns the shared emptyMap instead of the empty LinkedHashMap.
      if (map.isEmpty()) emptyMap<String, Int>() else map
    }

    6 -> {
      (first as FrameLayout).viewTreeObserver
        .removeOnGlobalLayoutListener(second as ViewTreeObserver.OnGlobalLayoutListener)
      Unit
    }

    7 -> {
      (first as LinearLayout).removeOnLayoutChangeListener(second as View.OnLayoutChangeListener)
      Unit
    }

    8 -> {
      val emitter = first as SingleEmitter<*>
      // A disposed emitter is skipped, since onError after disposal would go to the global RxJava
      // error handler instead of a subscriber.
      if (!emitter.isDisposed) {
        val message = (second as CheckInService).context.getString(2131886851)
        emitter.onError(CheckInManager.CheckInError(message, true))
      }
      Unit
    }

    // From here on, each case passes the pair unchanged to a single static call and returns
    // whatever that call returns.
    9 -> DefaultStripeNetworkClient.b(first as DefaultStripeNetworkClient, second as StripeRequest)

    10 -> SignUpScreenKt.h(first as () -> Unit, second as M0_2)

    11 -> DefaultPaymentNextActionHandlerRegistry.a(first as DefaultPaymentNextActionHandlerRegistry, second as Context)

    12 -> LinkInlineHandler.a(first as LinkInlineHandler, second as UserInput)

    13 -> PaymentOptionsViewModel.k(first as EventReporter, second as PaymentOptionsViewModel)

    14 -> PaymentSheetViewModel.i(first as EventReporter, second as PaymentSheetViewModel)

    15 -> NavigationHandler.b(first as NavigationHandler, second as PaymentSheetScreen)

    16 -> USBankAccountFormKt.e(first as USBankAccountFormArguments, second as FormArguments)

    17 -> USBankAccountFormKt.c(first as () -> Unit, second as X_2)

    18 -> StripeCardScanProxy.Companion.b(first as Fragment, second as (Any?) -> Unit)

    19 -> AfterpayClearpayElementUIKt.b(first as AfterpayClearpayHeaderElement, second as Context)

    20 -> ScanCardButtonUIKt.b(first as h_2, second as Context)

    21 -> PlacesClientProxy.Companion.a(first as Context, second as String)

    22 -> BecsDebitWidget.c(first as Context, second as BecsDebitWidget)

    else -> ShippingInfoWidget.a(first as Context, second as ShippingInfoWidget)
  }
}
