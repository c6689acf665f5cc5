package app.bill

import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.UserPrefsStore
import app.checkout.bill.ContactValidator
import app.checkout.presenter.CheckoutPresenter
import app.checkout3.CoordinatePair
import checkin.AppReviewManager
import checkin.GiftCardHistory
import checkin.TipManager
import checkout.CheckoutAward
import checkout.CheckoutCardHelper
import checkout.CheckoutTip
import checkout.GiftCardOrderResult
import checkout2.PaymentFlow
import googlepay.GooglePayFlow
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The checkout presenter of a bill paid at the table: the checkout's payment methods, tips and
 * validation, plus what paying a bill needs — loading the bill, paying it, choosing a tip, an
 * offer or a gift card, and the streams the bill's checkout screen shows.
 */
abstract class BillBasePresenter(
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
    configDataManager,
    tipManager,
    googlePayManager,
    storageHelper,
    paymentMethodManager,
    checkoutHelper,
    resourceManager,
    credentialUtils,
    appReviewManager,
    giftCardSuggestionsManager
) {
    /** Pays the bill with the selected payment method; completes once it is paid. */
    abstract fun payBill(): Completable

    /** Starts paying with the selected method; [coordinates] locate the user when known. */
    abstract fun startPayment(coordinates: CoordinatePair?)

    /** Loads the bill, then starts its payment. */
    abstract fun loadBill()

    /** Selects [checkoutTip]; null removes the tip. */
    abstract override fun setTip(checkoutTip: CheckoutTip?)

    /** The tips offered for the bill. */
    abstract fun getTipSuggestions(): Observable<*>

    /** Applies the gift card with [code] to the bill. */
    abstract override fun redeemGiftCard(code: String)

    /** Selects [award] as the bill's offer; null removes it. */
    abstract override fun setPaymentMethod(award: CheckoutAward?)

    /** Emits once when the screen is set up. */
    abstract val emptyStream: Observable<Unit>

    /** Whether the screen starts loading. */
    abstract val initialLoading: Observable<Boolean>

    /** The bill's items, as the bill lists them (BillMainActions 8). */
    abstract val tipsSource: Observable<*>

    /** The chosen tip, as the screen shows it. */
    abstract val tipChangeStream: Observable<*>

    /** The Google Pay payment method, when one is selected. */
    abstract val googlePaymentsStream: Observable<*>

    /** Whether the bill's summary is complete. */
    abstract val successStream: Observable<*>

    /** The gift card applied to the bill, in a holder that is empty while none is. */
    abstract val errorStream: Observable<*>

    /** What the payer has to pay. */
    abstract val summaryStream: Observable<*>

    /** The lines of the bill's summary. */
    abstract val itemsStream: Observable<*>

    /** Emits when the screen's entries are cleared. */
    abstract val clearSignal: Observable<Unit>

    /** The bill's total, as the screen shows it. */
    abstract fun getBillStream(): Observable<*>

    // The checkout's generic contract, carried out by the bill's own members. setSort, setFilter
    // and onInput reach setTip, setPaymentMethod and redeemGiftCard through CheckoutPresenter.

    override fun saveAll(): Completable = payBill()

    override fun refresh() = loadBill()

    override fun getFirstItem(): ObservableJust<*> = emptyStream as ObservableJust<*>

    override fun getDefaultItem(): ObservableJust<*> = initialLoading as ObservableJust<*>

    /** The amount the bill costs, as [getBillStream] emits it. */
    @Suppress("UNCHECKED_CAST")
    override fun getOrderTotal(): Observable<Double> = getBillStream() as Observable<Double>

    /** Delivers work to the main thread after it ran on the io scheduler. */
    val uiScheduler: ObservableTransformer<Any, Any> =
        ObservableTransformer { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }

    /** The payment method selected for the bill, which a payment starts from. */
    @Suppress("UNCHECKED_CAST")
    fun checkoutState(): Observable<Any> = getStates() as Observable<Any>

    /** Runs [action] with the attached bill screen, now or once one is attached. */
    fun sendToView(action: Function1<*, *>) = dispatch(action)
}

/** The failure that ended the retries. */
internal val com.elnono.base.data.errors.RetryCanceledException.originalError: Throwable get() = cause

/** The tip amounts offered, read from the tenant's tipping settings. */
internal fun TipManager.tipOptions(): List<Double> = getTipAmounts()
