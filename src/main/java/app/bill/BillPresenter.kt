package app.bill

import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.analytics.DialogHelper
import app.billing.rxadapters.LambdaAdapter
import app.bill.ui.BillMainHost
import app.bill.ui.BillMainPresenter
import app.checkout.UserPrefsStore
import app.checkout.bill.ContactValidator
import app.checkout3.CoordinatePair
import kotlin.Unit
import app.checkout.flow.ErrorHandlerFunction
import app.logging.Log
import app.payment.PaymentRequestFactory
import common.ValueHolder
import checkin.GiftCardHistory
import checkin.TipManager
import checkin.AppReviewManager
import checkout.CheckoutAward
import checkout.CheckoutCardHelper
import checkout.CheckoutTip
import checkout.GiftCardOrderResult
import checkout2.PaymentFlow
import googlepay.BillMainActions
import googlepay.GooglePayFlow
import com.elnono.base.data.errors.NoInternetException
import com.elnono.base.data.errors.RetryCanceledException
import com.elnono.base.data.errors.originalError
import com.elnono.payments.base.gpay.GooglePayManager
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import com.dorvono.peppersdk.model.users.Tip
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

public class BillPresenter(
    configDataManager: TenantConfig,
    tipManager: TipManager,
    googlePayManager: GooglePayFlow,
    storageHelper: UserPrefsStore,
    paymentMethodManager: PaymentFlow,
    resourceManager: ResourceManager,
    credentialUtils: ContactValidator,
    checkoutHelper: CheckoutCardHelper,

    public val billUseCase: BillViewModel,
    public val parentPresenter: BillMainHost,
    public val uiLoadingManager: DialogHelper,
    appReviewManager: AppReviewManager,
    giftCardSuggestionsManager: GiftCardHistory,
) : BillBasePresenter(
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

    /**
     * doOnError only observes, so the error still reaches the completable's subscriber after being
     * shown.
     */
    override fun payBill(): Completable {
        return billUseCase.pay()
            .doOnError(LambdaAdapter(9, BillCallback(this, 3)))
            .toCompletable()

    }

    override fun startPayment(coordinates: CoordinatePair?) {
        // singleOrError fails the chain unless exactly one state arrives. Success goes to callback
        // type 1 and failure to type 2.
        val disposable = checkoutState()
            .compose(uiScheduler)
            .take(1L)
            .singleOrError()
            .flatMap(LambdaAdapter(4, PaymentRequestFactory(16, this, coordinates)))
            .subscribe(LambdaAdapter(5, BillCallback(this, 1)), LambdaAdapter(6, BillCallback(this, 2)))
        disposables.add(disposable)


    }

    override fun loadBill() {

        val disposable = billUseCase.billUpdates.take(1L)
            .singleOrError()
            .subscribe(LambdaAdapter(3, BillMainActions(6)), Functions.emptyConsumer())
        disposables.add(disposable)

        // Payment starts right after bill updates are subscribed, with no coordinates.
        startPayment(null)
    }


    override fun setTip(checkoutTip: CheckoutTip?) {
        val new = checkoutTip?.let { Tip(checkoutTip.paymentScheme, checkoutTip.value) }
        val sub = billUseCase.tipSubject
        // Emits only when the tip differs by equals, so reselecting the same tip does not
        // re-trigger subscribers. A null tip pushes an empty holder.
        val prev = sub.value?.value
        if (prev != new) sub.onNext(ValueHolder(new))
    }

    override fun getTipSuggestions(): Observable<*> {
        return tipStream
    }

    override fun redeemGiftCard(code: String) {
        val disposable = billUseCase.applyGiftCard(code, true)
            .subscribe(Functions.EMPTY_ACTION, LambdaAdapter(8, BillCallback(this, 0)))
        disposables.add(disposable)
    }

    override fun setPaymentMethod(award: CheckoutAward?) {
        if (award == null) {
            billUseCase.selectAward(null)
        } else {
            billUseCase.selectAward(award)
        }
    }


    override val emptyStream: Observable<Unit> = Observable.just(Unit)

    override val initialLoading: Observable<Boolean> =
        Observable.just(false)

    override val tipsSource: Observable<*> =
        billUseCase.paymentItems.map(LambdaAdapter(10, BillMainActions(8)))
            .subscribeOn(Schedulers.computation())

    /**
     * Tip options are read once, when the presenter is constructed.
     */
    val tipStream: Observable<*> =
        Observable.just(tipManager.tipOptions())

    override val tipChangeStream: Observable<*> =
        billUseCase.currentTip.map(
            LambdaAdapter(11, { holder: Any? -> ValueHolder((holder as ValueHolder<*>).value?.let { tip -> (tip as Tip).let {
                CheckoutTip(it.amount, if (it.scheme == payments.PaymentScheme.PERCENT) app.tipping.TipScheme.PERCENT else app.tipping.TipScheme.VALUE, tipManager.formatTip(it)) } }) })
        )

    override val googlePaymentsStream: Observable<*> = billUseCase.googlePaySubject

    override val successStream: Observable<*> = billUseCase.summaryState

    override val errorStream = billUseCase.giftCardStream

    override val summaryStream: Observable<*> = billUseCase.splitState

    /**
     * combineLatest emits nothing until all seven sources have emitted once, then re-emits on any
     * change. The builder receives values in this source order.
     */
    override val itemsStream: Observable<*> =
        Observable.combineLatest(
            billUseCase.paymentItems,
            billUseCase.basketState,
            billUseCase.paymentMethodStream,
            googlePaymentsStream,
            tipChangeStream,
            errorStream,
            summaryStream,
            LambdaAdapter(12, BillLineItemsBuilder(resourceManager))
        ).subscribeOn(Schedulers.computation())

    override val clearSignal: Observable<Unit>
        get() = Observable.just(Unit)


    companion object {
        fun onPaymentSuccess(presenter: BillPresenter, result: GiftCardOrderResult){
            presenter.superOnPaymentSuccess(result)
            // the payer's share is paid: the checkout, as it closes, prices the rest of the bill
            presenter.billUseCase.paymentMethodStream.onNext(ValueHolder(null))
            presenter.sendToView { view: BillMainView<*, *, *> -> view.onPaymentResult(result) }
        }

        fun onPaymentError(presenter: BillPresenter, e: Throwable){
            // Branch order matters. A retry cancelled by lost connectivity goes to the parent.
            // Overpayment is logged and sent to the view. A Google Pay cancellation is ignored.
            // Every other error is logged and passed to the base handler.
            when {
                e is RetryCanceledException && e.originalError is NoInternetException -> {
                    (presenter.parentPresenter as BillMainPresenter).dispatch(BillMainActions(15))
                }
                e is com.elnono.tenants.tenantname.features.bill.model.BillUseCase.JourneyError.OverpaymentError -> {
                    Log.logger.error(e, "Overpayment Error")

                    presenter.sendToView(ErrorHandlerFunction(e, 14))
                }
                e !is GooglePayManager.PaymentCanceledException -> {
                    Log.logger.error(e, "Bill Payment Error")
                    // the order reloaded after the failure is priced again for the share still selected, as choosing it did
                    presenter.disposables.add(presenter.billUseCase.fetchOrderTotal().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer()))
                    presenter.superHandleError(e)
                }
                else -> Unit
            }
        }
    }

     override fun getBillStream(): Observable<*> {
         return billUseCase.basketState
             .map(LambdaAdapter(7, BillMainActions(7)))
     }

    /**
     * super is not reachable from the companion object, so these wrappers expose the base
     * behaviour to its helpers.
     */
    private fun superOnPaymentSuccess(result: GiftCardOrderResult) {
        super.onPaymentSuccess(result)
    }

    private fun superHandleError(e: Throwable) {
        super.handleError(e)
    }


    // The checkout's generic contract, carried out by the bill's own streams.

    /** The tip chosen for the bill, each time one is set. */
    override fun getTipAmountObservable(): Observable<Tip> =
        billUseCase.tipSubject.filter { it.value != null }.map { it.value!! }

    /** A bill paid at the table needs no phone number. */
    override fun getPhoneNumberRequired(): Observable<Boolean> = Observable.just(false)

    /** The payment method selected for the bill, as a holder that is empty while none is. */
    override fun getLoading(): Observable<*> = billUseCase.paymentMethodStream

    /** How many items the bill holds. */
    override fun getCount(): Observable<*> = billUseCase.itemsCount

    /** The bill's total. */
    override fun getPending(): Observable<*> = billUseCase.orderTotal

    /** The bill's total, as the screen shows it. */
    override fun getHistory(): Observable<*> = getBillStream()

    /** Whether the bill's summary is complete. */
    override fun getFavorites(): Observable<*> = successStream

    /** Emits once when the screen is set up. */
    override fun getTitles(): Observable<*> = emptyStream

    /** Emits when the screen's entries are cleared. */
    override fun getAlerts(): Observable<*> = clearSignal

    /** The chosen tip, as the screen shows it. */
    override fun getUpdates(): Observable<*> = tipChangeStream

    /** The tips offered for the bill. */
    override fun getSuggestions(): Observable<*> = getTipSuggestions()

    /** The lines of the bill's summary. */
    override fun getResults(): Observable<*> = itemsStream

    /**
     * The bill's checkout shows a failed payment as the bill screen shows its errors (its error
     * dialogs); a Google Pay sheet the user closed shows nothing.
     */
    override fun onErrorUi(error: Throwable) {
        if (error is GooglePayManager.PaymentCanceledException) return
        showError(2131886800, error)
    }

    /** Shows [error] on the bill screen, with the message [messageId] where it carries none. */
    fun showError(messageId: Int, error: Throwable) = parentPresenter.showErrorDialog(messageId, error)
}

/** flatMap through a [LambdaAdapter] whose kind yields the next Single (kind 4: the payment request). */
@Suppress("UNCHECKED_CAST")
private fun <T : Any> io.reactivex.Single<T>.flatMap(adapter: LambdaAdapter): io.reactivex.Single<Any> =
    flatMap { value -> adapter.apply(value) as io.reactivex.SingleSource<Any> }
