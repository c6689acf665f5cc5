/*
 * Read-only extension properties return the bill view model's own fields, reading them again on
 * each call, so every step works on the view model's current collaborators. The ValueHolder lets
 * "no gift card" pass through the BehaviorSubject, which rejects null items and replays its latest
 * item to each new subscriber.
 */
package app.checkout3

import app.payment.ErrorRecovery
import app.payment.PaymentStateStore
import checkin.TipManager
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import common.ValueHolder
import dagger.Lazy
import googlepay.GooglePayFlow
import io.reactivex.subjects.BehaviorSubject

/*
 * The bill view model's collaborators under the names the bill journey's steps ([BillJourneyAction])
 * use for them.
 */

internal val BillViewModel.tipManager: Lazy<TipManager> get() = tips

internal val BillViewModel.threeDSAuthManager: Lazy<ErrorRecovery> get() = paymentAuthenticator

internal val BillViewModel.googlePayManager: Lazy<GooglePayFlow> get() = googlePay

internal val BillViewModel.giftCardSubject: BehaviorSubject<ValueHolder<GiftCardDataResponse?>> get() = giftCardStream

internal val BillViewModel.paymentNonce: PaymentStateStore get() = paymentNonceStore
