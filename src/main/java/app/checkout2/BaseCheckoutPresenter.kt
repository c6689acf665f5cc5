package app.checkout2

import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.UserPrefsStore
import app.checkout.bill.ContactValidator
import app.checkout.presenter.CheckoutPresenter
import app.session.Product
import app.ui.ScreenHost
import checkin.AppReviewManager
import checkin.GiftCardHistory
import checkin.TipManager
import checkout.CheckoutAward
import checkout.CheckoutCardHelper
import checkout.CheckoutOrderNote
import checkout.PaymentMethod
import checkout2.PaymentFlow
import googlepay.GooglePayFlow
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.subjects.BehaviorSubject

/**
 * The checkout presenter of a journey's checkout screen, under the names that the journey's
 * presenter gives its parts: the award, the note, a suggested product, paying and the voucher are
 * the [CheckoutPresenter]'s own calls, and the order's conditions are checked before each payment.
 * The journey supplies the order streams.
 */
abstract class BaseCheckoutPresenter(
    configDataManager: TenantConfig,
    tipManager: TipManager,
    googlePayManager: GooglePayFlow,
    storageHelper: UserPrefsStore,
    paymentMethodManager: PaymentFlow,
    checkoutHelper: CheckoutCardHelper,
    resourceManager: ResourceManager,
    credentialUtils: ContactValidator,
    appReviewManager: AppReviewManager,
    giftCardSuggestionsManager: GiftCardHistory
) : CheckoutPresenter(
    configDataManager, tipManager, googlePayManager, storageHelper, paymentMethodManager, checkoutHelper,
    resourceManager, credentialUtils, appReviewManager, giftCardSuggestionsManager
) {

    private val checkoutDataSubject = BehaviorSubject.create<PaymentMethod>()

    /** The payment method of the latest payment the buyer started; the journey places the order with it. */
    val checkoutData: Observable<PaymentMethod> = checkoutDataSubject.hide()

    private var subscribed = false

    /** Set when a placement failed, which ends [subscribeToUpdates]'s subscription; the next payment subscribes it again. */
    var placementFailed = false

    /** The attached checkout screen, null while none is. */
    val currentView: ScreenHost?
        get() = view as ScreenHost?

    abstract fun onAwardSelected(award: CheckoutAward?)

    abstract fun onOrderNoteChanged(orderNote: CheckoutOrderNote)

    abstract fun onProductSelected(product: Product)

    abstract fun openProductDetails(product: Product)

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

    abstract fun getCartChanges(): Observable<*>

    abstract fun getPreorderEnabled(): Observable<*>

    abstract fun getCheckoutState(): Observable<*>

    abstract fun getTimeSlotErrors(): Observable<*>

    abstract fun getItemsState(): Observable<*>

    override fun setFilter(checkoutAward: CheckoutAward?) = onAwardSelected(checkoutAward)

    override fun setRequest(orderNote: CheckoutOrderNote) = onOrderNoteChanged(orderNote)

    override fun setPlace(product: Product) = onProductSelected(product)

    override fun setDestination(product: Product) = openProductDetails(product)

    override fun proceed() = payClicked()

    override fun saveAll(): Completable = checkAvailability()

    /** Applies the gift card [str] the buyer entered to the order; null removes the applied card. */
    override fun onInput(str: String?) = applyVoucher(str)

    /** The place-order button shows the order's total. */
    override fun getFavorites(): Observable<Double> = getOrderTotal()

    // The basket's other sections (suggestions) aren't offered by this checkout: their
    // streams stay silent, and the sections as laid out.
    override fun getHistory(): Observable<Double> = Observable.never()

    override fun getTitles(): Observable<List<Any>> = Observable.never()

    override fun getPending(): Observable<List<CheckoutOrderNote>> = Observable.never()

    override fun getUpdates(): Observable<List<Any>> = Observable.never()

    /** Whether the phone section shows: the checkout asks for a phone number. */
    override fun getSuggestions(): Observable<Boolean> = getPhoneNumberRequired()

    override fun getResults(): Observable<List<Product>> = Observable.never()

    override fun getFirstItem(): ObservableJust<Boolean> = ObservableJust(false)

    override fun getDefaultItem(): ObservableJust<Boolean> = ObservableJust(false)

    override fun refresh() = payClicked()

    /** Runs [action] on the checkout screen now, or as soon as one is attached. */
    @JvmName("dispatchToCheckoutView")
    fun dispatch(action: (CheckoutView) -> Unit) = runOnView(action)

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
                if (selectedMethodSubject.value?.value == null) {
                    setSelection(methods.firstOrNull())
                }
            }, { error -> onOrderError(error) })
        )
    }

    /** Completes when the order's total and tip meet the tenant's conditions; see [checkConditions]. */
    open fun prepareCheckout(): Completable = checkConditions()

    /** Starts the payment with the picked method: the journey places the order with it. */
    open fun startPayment() {
        val method = selectedMethodSubject.value?.value
        if (method == null) {
            dispatch { view -> view.showError(IllegalArgumentException("Missing payment method")) }
        } else {
            checkoutDataSubject.onNext(method)
            if (placementFailed) {
                placementFailed = false
                subscribeToUpdates()
            }
        }
    }

    /** Shows [error] on the checkout screen, as the checkout shows its errors. */
    open fun onOrderError(error: Throwable) = onErrorUi(error)
}
