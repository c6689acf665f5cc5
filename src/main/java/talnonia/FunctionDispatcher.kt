package talnonia

import camera.BarcodeAnalyzer
import com.dorvono.peppersdk.model.order.OrderV4
import com.stripe.android.camera.CameraXAdapterKt
import com.stripe.android.common.coroutines.CoalescingOrchestrator
import com.stripe.android.customersheet.CustomerSheetViewAction
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt
import com.stripe.android.link.RealLinkConfigurationCoordinator
import com.stripe.android.link.injection.LinkComponent
import com.stripe.android.link.model.LinkAccount
import com.stripe.android.link.ui.verification.VerificationViewModel
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.link.ui.wallet.WalletScreenKt
import com.stripe.android.model.ConsumerPaymentDetails
import com.stripe.android.model.KlarnaSourceParams
import com.stripe.android.networking.StripeApiRepository
import events.EventHandler
import common.ValueHolder
import app.menu.PostponedProductRecommendation

/**
 * One Function1 whose behaviour is fixed by classTag at construction. Each branch casts p1 to the
 * type it expects, so a wrong argument throws ClassCastException. The cast to P2 is unchecked
 * under erasure, so a wrong P2 fails only where the caller uses the result.
 */
class FunctionDispatcher<P1, P2>(private val classTag: Int) :
    Function1<P1, P2> {

    override fun invoke(p1: P1): P2 {

        return when (classTag) {
            // True only for an Int equal to zero, so 0 gives true and 5 gives false. A non-Int
            // argument throws.
            0  -> {
                @Suppress("UNCHECKED_CAST")
                (p1 as Int == 0) as P2
            }

            // Tags 1 and 3 print the stack trace and return Unit cast to P2.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (p1 as Throwable).printStackTrace() as P2
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                (p1 as OrderV4).getLocationId() as P2
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (p1 as Throwable).printStackTrace() as P2
            }
            // True while the recommendation has not been used.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                (!(p1 as PostponedProductRecommendation).used) as P2
            }
            // False when the holder's value is null.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                ((p1 as ValueHolder).value != null) as P2
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (CameraXAdapterKt.b(p1 as BarcodeAnalyzer)) as P2
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                (CameraXAdapterKt.a(p1 as BarcodeAnalyzer)) as P2
            }
            // p1 is passed on uncast, so any type reaches the call.
            8  -> {
                @Suppress("UNCHECKED_CAST")
                (CoalescingOrchestrator.a(p1)) as P2
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                (CustomerSheetScreenKt.d(p1 as CustomerSheetViewAction)) as P2
            }
            10  -> {
                @Suppress("UNCHECKED_CAST")
                (RealLinkConfigurationCoordinator.b(p1 as LinkComponent)) as P2
            }
            11  -> {
                @Suppress("UNCHECKED_CAST")
                (RealLinkConfigurationCoordinator.a(p1 as LinkAccount)) as P2
            }
            12  -> {
                @Suppress("UNCHECKED_CAST")
                (VerificationViewModel.c(p1 as VerificationViewState)) as P2
            }

            13  -> {
                @Suppress("UNCHECKED_CAST")
                (VerificationViewModel.g(p1 as VerificationViewState)) as P2
            }

            14  -> {
                @Suppress("UNCHECKED_CAST")
                (VerificationViewModel.a(p1 as VerificationViewState)) as P2
            }
            15  -> {
                @Suppress("UNCHECKED_CAST")
                (VerificationViewModel.b(p1 as VerificationViewState)) as P2
            }
            16  -> {
                @Suppress("UNCHECKED_CAST")
                (VerificationViewModel.h(p1 as VerificationViewState)) as P2
            }
            17  -> {
                @Suppress("UNCHECKED_CAST")
                (VerificationViewModel.i(p1 as VerificationViewState)) as P2
            }

            18  -> {
                @Suppress("UNCHECKED_CAST")
                (VerificationViewModel.f(p1 as VerificationViewState)) as P2
            }
            19  -> {
                @Suppress("UNCHECKED_CAST")
                (WalletScreenKt.f(p1 as ConsumerPaymentDetails.PaymentDetails)) as P2
            }
            20  -> {
                @Suppress("UNCHECKED_CAST")
                (WalletScreenKt.e(p1 as ConsumerPaymentDetails.PaymentDetails)) as P2
            }
            21  -> {
                @Suppress("UNCHECKED_CAST")
                (KlarnaSourceParams.a(p1 as KlarnaSourceParams.CustomPaymentMethods)) as P2
            }

            22  -> {
                @Suppress("UNCHECKED_CAST")
                (StripeApiRepository.o(p1 as EventHandler)) as P2
            }
            23  -> {
                @Suppress("UNCHECKED_CAST")
                (StripeApiRepository.c(p1 as EventHandler)) as P2
            }
            24  -> {
                @Suppress("UNCHECKED_CAST")
                (StripeApiRepository.C(p1 as EventHandler)) as P2
            }
            25  -> {
                @Suppress("UNCHECKED_CAST")
                (StripeApiRepository.J(p1 as EventHandler)) as P2
            }
            26  -> {
                @Suppress("UNCHECKED_CAST")
                (StripeApiRepository.s(p1 as EventHandler)) as P2
            }
            27  -> {
                @Suppress("UNCHECKED_CAST")
                (StripeApiRepository.d(p1 as EventHandler)) as P2
            }
            28  -> {
                @Suppress("UNCHECKED_CAST")
                (StripeApiRepository.u(p1 as EventHandler)) as P2
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (StripeApiRepository.F(p1 as EventHandler)) as P2
            }
        }
    }
}
