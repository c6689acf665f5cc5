package checkout2

import app.api.PaymentApi
import com.dorvono.peppersdk.model.cards.Card
import app.error.handling.ErrorRetryTransformer as ErrorHandlingTransformer
import dagger.Lazy as LazyInstance
import app.analytics.AnalyticsTracker
import com.elnono.payments.base.payment_method_manager.PaymentMethodManager
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import obtainers.PaymentObtainer as PaymentMethodsProvider
import paymentprocessing.PaymentState
import app.analytics.DialogHelper

class PaymentFlow(
    val obtainer: LazyInstance<PaymentMethodsProvider>,
    val processor: LazyInstance<PaymentState>
) {

    /**
     * Failures from the provider never reach the caller and resolve to an empty list, so an empty
     * result can mean either no cards or a failed lookup.
     */
    fun fetchPaymentMethods(): Single<List<Card>> {
        return obtainer.get().findPaymentMethods()
            .flatMapSingle { methods -> Single.just(methods) }
            .doOnSuccess { }
            .onErrorResumeNext { Single.just(emptyList()) }
    }

    /**
     * With no selected card this fails with IllegalArgumentException before any dialog or request
     * is created.
     */
    fun pay(): Completable {
        val paymentState = processor.get()
        val card: Card? = paymentState.cards.selectedCard
        val completable: Completable
        if (card == null) {
            completable = Completable.error(IllegalArgumentException("Missing payment method"))
        } else {
            val cardId: String = card.id
            val dialog = DialogHelper.createDialog(paymentState.context, 2131887293)
            val repository = paymentState.repository
            // The call runs on the io scheduler; completion and the later dialog steps are
            // observed on the main thread.
            val request = repository.apiFactory.create(PaymentApi::class.java).pay(cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { error -> Completable.error(error) }
                .doOnComplete { repository.onPaymentComplete() }
            val errorHandler = repository.errorHandler
            // The progress dialog is only shown while the request has not finished yet
            val finished = AtomicBoolean(false)
            // doFinally runs on complete, error and dispose, so the dialog is dismissed on every
            // exit; the flag stops a subscribe after finishing from reopening it.
            val tracked = request
                .doOnSubscribe { if (!finished.get()) dialog.show() }
                .doFinally {
                    finished.set(true)
                    dialog.dismiss()
                }
            completable = ErrorHandlingTransformer(errorHandler, false).wrap(tracked) as Completable
        }
        return completable
    }

    /** Loads the user's payment methods, as [fetchPaymentMethods] does. */
    fun load(): Single<List<Card>> = fetchPaymentMethods()

    /**
     * Lets the user add a payment card with the tenant's provider and emits the card once saved.
     * Leaving the card setup without a card fails with [PaymentMethodManager.CanceledError]; other
     * failures pass on as they are. Success and failure are logged as the card-adding events.
     */
    fun selectPaymentMethod(): Single<Card> {
        val provider = obtainer.get()
        return provider.createPayment()
            .flatMap { response ->
                // The card just saved, as the provider lists it; empty when it is not listed.
                provider.findPaymentMethods().flatMap { cards ->
                    val card = cards.firstOrNull { it.id == response.cardId }
                    if (card != null) Maybe.just(card) else Maybe.empty()
                }
            }
            .toSingle()
            .doOnSuccess { AnalyticsTracker.logEvent("Payment_Method_Add_Success") }
            .onErrorResumeNext { error: Throwable ->
                AnalyticsTracker.logEvent("Payment_Method_Add_Failed", Pair("Error", error.message))
                // An empty setup (the user left it) is reported as a cancellation.
                if (error is NoSuchElementException) Single.error(PaymentMethodManager.CanceledError())
                else Single.error(error)
            }
    }
}
