/*
 * Carries out the steps of adding a card for CardSetupPresenter, chosen by id. Step 0 shows
 * AddCardDialogFragment and maps its result pair, with the setup response, into a Triple. Step 1
 * runs the setup through the presenter with a progress dialog and maps each success value through
 * TripleMapper. The remaining step reads a Triple whose third item is a SetupIntent and builds a
 * CardSummary. Each step's casts depend on the previous step producing exactly that shape.
 */
package app.payment.dialogs

import com.dorvono.peppersdk.model.cards.CardSetupResponse
import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.SetupIntent
import io.reactivex.Maybe
import java.util.concurrent.atomic.AtomicBoolean
import app.actions.ProgressAction
import rx.ConsumerWrapper
import app.callbacks.TripleMapper
import app.util.DialogFactory
import app.checkout.flow.DispatchFunction
import app.tasks.ProgressCallback
import card.model.CardSummary

internal class CardSetupMapper(
    private val callbackOwner: CardSetupPresenter,
    private val id: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        val i = callbackOwner
        return when (id) {
            0 -> {
                val response = p1 as CardSetupResponse
                // The dialog is shown and its mapped result returned at once; that Maybe stays
                // pending until the user adds a card or closes the dialog, which completes it
                // empty.
                AddCardDialogFragment().let { dialog ->
                    dialog.show(i.resources.supportFragmentManager, "GetStripeCardFragment")
                    dialog.result.map(CallbackAdapter(3, DispatchFunction(4, response)))
                }
            }
            1 -> {
                val triple = p1 as Triple<*, *, *>
                val cardParams = triple.first as CardParams
                val pmCreateParams = triple.second as PaymentMethodCreateParams
                val response = triple.third as CardSetupResponse.StripeCardSetupResponse
                val s = when {
                    // Without the setup intent's client secret this step fails with the generic
                    // message and never confirms a setup.
                    response.setupIntentClientSecret == null ->
                        Maybe.error<Any>(
                            RuntimeException(
                                i.resources.getString(2131886800)
                            )
                        )
                    else -> {
                        // Nothing runs until subscription; the presenter's emitSetup then receives
                        // the emitter together with the payment-method parameters and the
                        // response.
                        val source = Maybe.create<Any> {
                            i.emitSetup(it, pmCreateParams, response)
                        }
                        val progress = DialogFactory.createProgress(i.context, 2131887270, 14)
                        // The same flag and progress dialog go to both the subscribe hook and the
                        // finally hook, which lets them coordinate showing and hiding it.
                        val shown = AtomicBoolean(false)
                        source
                            .doOnSubscribe(ConsumerWrapper(27, ProgressCallback(6, shown, progress)))
                            .doFinally(ProgressAction(26, shown, progress))
                    }
                }
                // The error Maybe from the missing-secret case emits no value, so this map never
                // runs for it and the error passes straight through.
                s.map(CallbackAdapter(2, TripleMapper(5, cardParams, pmCreateParams)))
            }
            else -> {
                val triple = p1 as Triple<*, *, *>
                val cardParams = triple.first as CardParams
                val setupIntent = triple.third as SetupIntent
                // The setup intent must carry a payment method with a customer id, and a payment
                // method id; if either is null, the !! throws NullPointerException.
                val customerId = setupIntent.paymentMethod?.customerId!!
                val paymentMethodId = setupIntent.paymentMethodId!!
                // The month is zero-padded and only the last two characters of the year are kept,
                // so expMonth 7 and expYear 2130 give 07/30.
                val month = "%02d".format(cardParams.expMonth)
                val year = cardParams.expYear.toString().takeLast(2)
                val expiry = "$month/$year"
                val last4 = cardParams.last4
                val brandName = cardParams.brand.displayName
                CardSummary(last4, brandName, expiry, customerId, paymentMethodId)
            }
        }
    }

}
