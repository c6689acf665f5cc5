/*
 * Maps kind to one static call into Stripe, or to one Compose state setter, passing payload as the
 * first argument and the invoke argument as the second, and returns what that call returns. Kinds
 * 15 to 28 each have their own branch; every other kind, including negative or unknown ones, goes
 * to the BECS debit widget call. A payload or event of the wrong type throws a cast exception
 * before any call is made.
 */
package app.preferences2

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.viewmodel.CreationExtras
import com.stripe.android.core.networking.AnalyticsRequestV2Storage
import com.stripe.android.StripePaymentController
import com.stripe.android.core.networking.SendAnalyticsRequestV2Worker
import com.stripe.android.link.injection.NativeLinkComponent
import com.stripe.android.link.ui.signup.SignUpScreenState
import com.stripe.android.link.ui.signup.SignUpState
import com.stripe.android.link.ui.signup.SignUpViewModel
import com.stripe.android.link.ui.wallet.b
import com.stripe.android.paymentelement.confirmation.DefaultConfirmationHandler
import com.stripe.android.payments.core.authentication.threeds2.Stripe3DS2NextActionHandler
import com.stripe.android.payments.core.injection.NextActionHandlerModule
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcCompletionState
import com.stripe.android.paymentsheet.ui.SelectSavedPaymentMethodsInteractor
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.stripecardscan.cardscan.CardScanActivity
import com.stripe.android.ui.core.elements.autocomplete.PlacesClientProxy
import com.stripe.android.view.AuthActivityStarterHost
import com.stripe.android.view.BecsDebitBanks
import com.stripe.android.view.BecsDebitWidget

/**
 * Library kinds of the ActionDispatcher lambda group: callbacks from inside Stripe (payment
 * controller, analytics worker, Link sign-up, confirmation, 3DS2, PaymentSheet screens, card scan,
 * Places, BECS widget) and one Compose state setter, which R8 merged into the app's
 * ActionDispatcher. The libraries carry their own copies; the app's kinds are in
 * ActionDispatcher.kt. Left out of the build.
 */
class ActionDispatcherLibrary(val kind: Int, val payload: Any?) : (Any?) -> Any? {
    /**
     * Needed for the cast to MutableState<Boolean> in kind 19, whose type argument cannot be
     * checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?): Any? {
        return when (kind) {
            // Kinds 15, 21 and 22 all take the event as an AuthActivityStarterHost; only the
            // payload type differs.
            15 -> StripePaymentController.a(payload as StripePaymentController, event as AuthActivityStarterHost)
            16 -> SendAnalyticsRequestV2Worker.a(payload as AnalyticsRequestV2Storage, event as Context)
            // Kinds 17 and 18 both reach SignUpViewModel, one with the sign-up state and the
            // screen state, the other with the Link component and the view model creation extras.
            17 -> SignUpViewModel.c(payload as SignUpState, event as SignUpScreenState)
            18 -> SignUpViewModel.a(payload as NativeLinkComponent, event as CreationExtras)
            // The event must be a non-null Boolean; a null event throws here.
            19 -> b(payload as androidx.compose.runtime.MutableState<Boolean>, event as Boolean)
            20 -> DefaultConfirmationHandler.Factory.d(payload as DefaultConfirmationHandler.Factory, event as ActivityResultLauncher<*>)
            21 -> Stripe3DS2NextActionHandler.a(payload as Stripe3DS2NextActionHandler, event as AuthActivityStarterHost)
            22 -> NextActionHandlerModule.b(payload as sd.a_2, event as AuthActivityStarterHost)
            // Kinds 23 to 25 pass each PaymentSheet screen object the state of its interactor.
            23 -> PaymentSheetScreen.CvcRecollection.a(payload as PaymentSheetScreen.CvcRecollection, event as CvcCompletionState)
            24 -> PaymentSheetScreen.ManageSavedPaymentMethods.d(payload as PaymentSheetScreen.ManageSavedPaymentMethods, event as ManageScreenInteractor.State)
            25 -> PaymentSheetScreen.SelectSavedPaymentMethods.d(payload as PaymentSheetScreen.SelectSavedPaymentMethods, event as SelectSavedPaymentMethodsInteractor.State)
            26 -> BaseSheetViewModel.b(payload as BaseSheetViewModel, event as PaymentSheetScreen)
            27 -> CardScanActivity.y(payload as CardScanActivity, event as d.u_2)
            // Kind 28 takes a Context in both slots.
            28 -> PlacesClientProxy.b(payload as Context, event as Context)
            else -> BecsDebitWidget.b(payload as BecsDebitWidget, event as BecsDebitBanks.Bank)
        }
    }
}
