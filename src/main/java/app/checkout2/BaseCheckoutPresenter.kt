package app.checkout2

import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.base.BasePresenter
import app.checkout.UserPrefsStore
import app.checkout.bill.ContactValidator
import app.session.Product
import app.ui.ScreenHost
import checkin.AppReviewManager
import checkin.GiftCardHistory
import checkin.TipManager
import checkout.CheckoutAward
import checkout.CheckoutCardHelper
import checkout.CheckoutOrderNote
import checkout.CheckoutTip
import checkout.GiftCardOrderResult
import checkout.PaymentMethod
import checkout2.PaymentFlow
import common.ValueHolder
import googlepay.GooglePayFlow
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Base of the checkout presenters that drive a [CheckoutView]. It holds the checkout services,
 * keeps the payment method the buyer picked, hands it to the journey when the buyer pays
 * ([checkoutData]), and records a placed order for the review prompt and the gift-card
 * suggestions. The journey (pre-order, ...) supplies the order streams and the actions.
 */
abstract class BaseCheckoutPresenter(
    val configDataManager: TenantConfig,
    tipManager: TipManager,
    val googlePayManager: GooglePayFlow,
    val storageHelper: UserPrefsStore,
    val paymentMethodManager: PaymentFlow,
    val checkoutHelper: CheckoutCardHelper,
    resourceManager: ResourceManager,
    val credentialUtils: ContactValidator,
    val appReviewManager: AppReviewManager,
    val giftCardSuggestionsManager: GiftCardHistory
) : BasePresenter() {

    private val paymentMethodSubject = BehaviorSubject.createDefault(ValueHolder<PaymentMethod>(null))

    private val checkoutDataSubject = PublishSubject.create<PaymentMethod>()

    /** The payment method of each payment the buyer starts; the journey places the order with it. */
    val checkoutData: Observable<PaymentMethod> = checkoutDataSubject.hide()

    /** The payment method picked so far; empty until the buyer picks one. */
    val paymentMethod: Observable<ValueHolder<PaymentMethod>> = paymentMethodSubject.hide()

    private var subscribed = false

    /** The attached checkout screen, null while none is. */
    val currentView: ScreenHost?
        get() = view as ScreenHost?

    abstract fun onAwardSelected(award: CheckoutAward?)

    abstract fun onOrderNoteChanged(orderNote: CheckoutOrderNote)

    abstract fun onProductSelected(product: Product)

    abstract fun openProductDetails(product: Product)

    abstract fun setTip(tip: CheckoutTip?)

    abstract fun payClicked()

    /** Completes when the order can still be placed as it is, fails otherwise. */
    abstract fun checkAvailability(): Completable

    abstract fun applyVoucher(code: String?)

    /** Subscribes the order streams of the journey; runs once, when the first screen attaches. */
    abstract fun subscribeToUpdates()

    abstract fun getCanCheckout(): Observable<*>

    abstract fun getPaymentErrors(): Observable<*>

    abstract fun getItemsChanges(): Observable<*>

    abstract fun getTipState(): Observable<*>

    abstract fun getLoading(): Observable<*>

    abstract fun getErrors(): Observable<*>

    abstract fun getCartChanges(): Observable<*>

    abstract fun getPreorderEnabled(): Observable<*>

    abstract fun getCheckoutState(): Observable<*>

    abstract fun getTimeSlotErrors(): Observable<*>

    abstract fun getItemsState(): Observable<*>

    /** Runs [action] on the checkout screen now, or as soon as one is attached. */
    @JvmName("dispatchToCheckoutView")
    fun dispatch(action: (CheckoutView) -> Unit) = runOnView(action)

    /** Picks the method the next payment uses; null clears it. */
    fun setPaymentMethod(method: PaymentMethod?) {
        if (paymentMethodSubject.value?.value != method) {
            paymentMethodSubject.onNext(ValueHolder(method))
        }
    }

    /** Attaches the checkout screen, or detaches it when null. */
    override fun attachView(view: ScreenHost?) {
        super.attachView(view as Any?)
    }

    open fun getView(): ScreenHost? = currentView

    override fun onViewAttached() {
        if (!subscribed) {
            subscribed = true
            subscribeToEvents()
            subscribeToUpdates()
        }
    }

    /**
     * Subscribes what every checkout needs: the saved payment methods, of which the first offered
     * becomes the pick while the buyer has none.
     */
    open fun subscribeToEvents() {
        disposables.add(
            paymentMethodManager.fetchPaymentMethods().subscribe({ cards ->
                val hasSavedPayment = storageHelper.preferences.contains("pepper_payment_method_object")
                val methods = checkoutHelper.getPaymentMethods(cards, false, hasSavedPayment, true)
                if (paymentMethodSubject.value?.value == null) {
                    setPaymentMethod(methods.firstOrNull())
                }
            }, { error -> onOrderError(error) })
        )
    }

    /** Completes when a payment method is picked; fails with the reason otherwise. */
    open fun prepareCheckout(): Completable = Completable.defer {
        if (paymentMethodSubject.value?.value == null) {
            Completable.error(IllegalArgumentException("Missing payment method"))
        } else {
            Completable.complete()
        }
    }

    /** Starts the payment with the picked method: the journey places the order with it. */
    open fun startPayment() {
        val method = paymentMethodSubject.value?.value
        if (method == null) {
            onOrderError(IllegalArgumentException("Missing payment method"))
        } else {
            checkoutDataSubject.onNext(method)
        }
    }

    /**
     * A placed order makes the user ready to be asked for a review, and a gift card that paid part
     * of it stays suggested while it has money left.
     */
    open fun onOrderCompleted(result: GiftCardOrderResult) {
        appReviewManager.storage.edit().putBoolean("user_is_good_to_review", true).apply()
        val giftCard = result.giftCardData ?: return
        val number = giftCard.giftCardNumber ?: return
        if (giftCard.balance > 0.0) {
            giftCardSuggestionsManager.putEntry(number)
        } else {
            giftCardSuggestionsManager.removeEntry(number)
        }
    }

    /** Shows [error] on the checkout screen. */
    open fun onOrderError(error: Throwable) {
        dispatch { view -> view.showError(error) }
    }
}
