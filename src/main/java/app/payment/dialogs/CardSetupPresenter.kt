package app.payment.dialogs

import androidx.appcompat.app.AppCompatActivity

import com.elnono.tenants.tenantname.R
import androidx.lifecycle.lifecycleScope
import app.analytics.DialogHelper
import app.analytics.PaymentProviderType
import app.api.CardsApi
import app.checkout.PepperRepository
import app.error.handling.ErrorRetryTransformer
import app.error.handling.ErrorHandler
import obtainers.PaymentObtainer as PaymentProvider
import app.request.ActivityResultEvent
import com.squareup.otto.Bus as EventBus
import com.dorvono.peppersdk.model.cards.CardSetupResponse
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.SetupIntent
import com.squareup.otto.Subscribe
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import payments.stripe.StripeProvider

class CardSetupPresenter(
    stripeProvider: StripeProvider,
    paymentResources: DialogHelper,
    lifecycleOwner: AppCompatActivity,
    val repository: PepperRepository,
    val resultBus: EventBus,
) : PaymentProvider {
    val resources: DialogHelper = paymentResources
    val lifecycleOwner: AppCompatActivity = lifecycleOwner
    /**
     * Only the latest setup's emitter is kept, and calling createPayment again replaces it. The
     * weak reference lets the emitter be collected once nothing else holds it.
     */
    var emitterRef: WeakReference<MaybeEmitter<SetupIntent>>? = null

    val provider = PaymentProviderType.STRIPE

    /** Makes the card setup's dialogs (its progress dialog among them). */
    val context: DialogHelper
        get() = resources

    /**
     * Confirms the Stripe setup intent of [response] with the card entered ([params]); the result
     * arrives through [onActivityResult], which completes [emitter].
     */
    @Suppress("UNCHECKED_CAST")
    fun emitSetup(
        emitter: MaybeEmitter<*>,
        params: com.stripe.android.model.PaymentMethodCreateParams,
        response: CardSetupResponse.StripeCardSetupResponse,
    ) {
        emitterRef = WeakReference(emitter as MaybeEmitter<SetupIntent>)
        stripe.confirmSetupIntent(
            lifecycleOwner,
            ConfirmSetupIntentParams.create(params, response.setupIntentClientSecret.orEmpty())
        )
    }
    val stripe = stripeProvider.createStripe()

    init {
        // addObserver must run on the main thread; Main.immediate does it at once when already
        // there. addObserver replays onCreate for an already-created activity, so registration
        // still happens. If the activity is already destroyed, lifecycleScope never runs the
        // block.
        val dispatcher = LifecycleDispatcher(kind = 0, target = this)
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            lifecycleOwner.lifecycle.addObserver(dispatcher)
        }
    }

    override fun providerType() = provider

    /** The user's saved card with this provider, as the stored user holds it (at most one). */
    override fun findPaymentMethods(): Maybe<List<com.dorvono.peppersdk.model.cards.Card>> =
        Maybe.fromCallable { listOfNotNull(repository.storage.getUser()?.card) }

    override fun createPayment(): Maybe<CardSetupResponse> {
        return resources
            .createDialog(R.string.adding_card_title)
            .let { dialog ->
                repository.pepperSdk.api(CardsApi::class.java)
                    .setupCard()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { error: Throwable -> Single.error(error) }
                    .compose(repository.errorHandler.withProgress<CardSetupResponse>(dialog))
                    .compose(ErrorHandler.handleErrors<CardSetupResponse>(repository.errorHandler))
                    .flatMapMaybe { cardSetupResponse ->
                        // The card is entered in the add-card sheet (CardSetupMapper step 0) and the
                        // setup intent is confirmed with it (step 1); the result arrives through
                        // onActivityResult, which completes the setup's emitter.
                        (CardSetupMapper(this, 0).invoke(cardSetupResponse) as Maybe<*>)
                            .flatMap { CardSetupMapper(this, 1).invoke(it) as Maybe<*> }
                            .map { (it as Triple<*, *, *>).third as SetupIntent }
                    }.flatMap {
                        revalidateCheckoutCart(it)
                    }.map {
                        CardSetupResponse(cardId = it)
                    }
            }
    }

    /**
     * Once Stripe has confirmed [setupIntent], the user is loaded again so that the stored user
     * (which the checkout reads its card from) carries the card just saved. Emits that card's id,
     * or the setup's payment method while the server does not list the card yet; completes empty
     * when there is neither.
     */
    fun revalidateCheckoutCart(setupIntent: SetupIntent): Maybe<String> =
        repository.getCurrentUser(null)!!
            .flatMapMaybe { loaded ->
                val user = loaded as? com.dorvono.peppersdk.model.users.User ?: repository.storage.getUser()
                val cardId = user?.card?.id ?: setupIntent.paymentMethodId
                if (cardId == null) Maybe.empty() else Maybe.just(cardId)
            }

    @Subscribe
    fun onActivityResult(event: ActivityResultEvent) {
        // A null emitter means no setup is awaiting a result, so the event is ignored.
        // isSetupResult skips results for other request codes.
        emitterRef?.get()?.let { emitter ->
            if (stripe.isSetupResult(event.requestCode, event.data)) {
                // The handler runs in lifecycleScope, so destroying the activity cancels it and
                // the emitter receives nothing.
                lifecycleOwner.lifecycleScope.launch {
                    handleSetupIntentResult(this@CardSetupPresenter, event, emitter)
                }
            }
        }
    }
}
