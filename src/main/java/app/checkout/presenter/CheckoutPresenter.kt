package app.checkout.presenter

import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.UserPrefsStore
import app.checkout.bill.ContactValidator
import app.common.BuyerPaymentMethod
import app.model.PaymentMethodType
import app.presenter.PresenterBase
import app.session.Product
import checkin.AppReviewManager
import checkin.GiftCardHistory
import checkin.TipManager
import checkout.CardExpired
import checkout.CardPaymentMethod
import checkout.CheckoutCardHelper
import checkout.CheckoutOrderNote
import checkout.CheckoutValidation
import checkout.GPayPaymentMethod
import checkout.GiftCardOrderResult
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import checkout.PaymentMethod
import checkout.PaymentMethodMissing
import checkout.PhoneNumberInvalid
import checkout2.PaymentFlow
import com.elnono.payments.base.gpay.GooglePayManager.PaymentCanceledException
import com.elnono.tenants.tenantname.commons.journeys.checkout.mvp.BaseCheckoutContract.CheckoutConditionError
import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.error.RestError
import googlepay.GooglePayFlow
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiPredicate
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import com.dorvono.peppersdk.model.cards.Card
import com.dorvono.peppersdk.model.users.Tip
import io.reactivex.disposables.CompositeDisposable
import app.tipping.TipScheme
import checkout.CheckoutTip
import checkout.CheckoutAward
import common.ValueHolder
import payments.PaymentScheme

abstract class CheckoutPresenter(
	@JvmField val configDataManager: TenantConfig,
	@JvmField val tipManager: TipManager,
	@JvmField val googlePayManager: GooglePayFlow,
	@JvmField val storageHelper: UserPrefsStore,
	@JvmField val paymentMethodManager: PaymentFlow,
	@JvmField val checkoutHelper: CheckoutCardHelper,
	@JvmField val resourceManager: ResourceManager,
	@JvmField val credentialUtils: ContactValidator,
	@JvmField val appReviewManager: AppReviewManager,
	@JvmField val giftCardSuggestionsManager: GiftCardHistory
) : PresenterBase(1) {
	/** The presenter's subscriptions, under the name the checkout code uses. */
	val compositeDisposable: CompositeDisposable
		get() = disposables

	/** Runs [action] on the checkout screen now, or as soon as one is attached. */
	fun navigate(action: (CheckoutScreen) -> Unit) = runOnView(action)

	/** The amount the order costs, before any tip. */
	abstract fun getOrderTotal(): Observable<Double>

	/** The tip chosen for this order. */
	abstract fun getTipAmountObservable(): Observable<Tip>

	/** Whether this order needs the buyer's phone number. */
	abstract fun getPhoneNumberRequired(): Observable<Boolean>

	@JvmField val processingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
	/**
	 * Observable.just emits once, so this stream carries only the processing flag, without
	 * repeats.
	 */
	@JvmField val errors: Observable<Boolean> =
		Observable.combineLatest(Observable.just(tipManager.getTipAmounts()), processingSubject.distinctUntilChanged()) { _, isProcessing -> isProcessing }
	@JvmField val paymentMethodsSubject: BehaviorSubject<List<Card>> = BehaviorSubject.createDefault(emptyList())
	@JvmField val tipAmountSubject: BehaviorSubject<Double> = BehaviorSubject.createDefault(0.0)
	@JvmField val enabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
	@JvmField val saveCardSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
	@JvmField val googlePayReadySubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
	@JvmField val hasSavedPaymentSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
	@JvmField val tippingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
	@JvmField val loadingObservable: Observable<Boolean> = Observable.just(true)
	/**
	 * combineLatest emits nothing until all three subjects hold a value, and those have no
	 * default; bindSubscriptions seeds them. paymentMethodsSubject is only read here, so a new
	 * fetch alone does not re-emit this list.
	 */
	@JvmField val billingObservable: Observable<List<PaymentMethod>> =
		Observable.combineLatest(googlePayReadySubject, hasSavedPaymentSubject, tippingSubject) { googlePayReady, hasSavedPayment, isTipping ->
			checkoutHelper.getPaymentMethods(paymentMethodsSubject.value.orEmpty(), googlePayReady, hasSavedPayment, isTipping)
		}
	@JvmField val selectedMethodSubject: BehaviorSubject<BuyerPaymentMethod<PaymentMethod>> = BehaviorSubject.createDefault(BuyerPaymentMethod(null))
	@JvmField val selectedMethodObservable: Observable<BuyerPaymentMethod<PaymentMethod>> = selectedMethodSubject
	@JvmField val phoneNumberValidObservable: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
	@JvmField val phoneNumberSubject: BehaviorSubject<String> = BehaviorSubject.createDefault(storageHelper.user?.phoneNumberLastUsedToOrder.orEmpty())
	@JvmField val pendingSelectionSubject: BehaviorSubject<BuyerPaymentMethod<PaymentMethod>> = BehaviorSubject.createDefault(BuyerPaymentMethod(null))
	@JvmField val pendingSelectionObservable: Observable<Boolean> = pendingSelectionSubject.map { selection -> selection.value != null }
	@JvmField val restoreObservable: Observable<Boolean> = Observable.fromCallable { storageHelper.user != null }
	@JvmField val giftCardSuggestionsFlow = giftCardSuggestionsManager.giftCardHistory

	override fun resetState() {
			// delay(0) still hands the result to RxJava's computation scheduler, so
			// paymentMethodsSubject is updated after resetState returns, not during it. A fetch
			// failure goes through onErrorUi.
			compositeDisposable.add(paymentMethodManager.fetchPaymentMethods().delay(0, TimeUnit.MILLISECONDS).subscribe({ paymentMethods -> paymentMethodsSubject.onNext(paymentMethods) }, { throwable -> onErrorUi(throwable) }))
	}

	override fun setPlace(product: Product) {
		throw IllegalArgumentException("Not implemented")
	}

	override fun setDestination(product: Product) {
		throw IllegalArgumentException("Not implemented")
	}

	override fun setRequest(orderNote: CheckoutOrderNote) {
		throw IllegalArgumentException("Not implemented")
	}

	override fun setSelection(method: PaymentMethod?) {
		val subject: BehaviorSubject<BuyerPaymentMethod<PaymentMethod>> = this.selectedMethodSubject
		val value: BuyerPaymentMethod<PaymentMethod>? = subject.value
		// Skipping an unchanged method keeps the selection subscriber in bindSubscriptions from
		// reacting to its own setSelection call.
		if (value?.value != method) {
			subject.onNext(BuyerPaymentMethod(method))
		}
	}

	override fun setQuery(number: String) {
		val subject = this.phoneNumberSubject
		if (subject.value != number) {
			subject.onNext(number)
		}
	}

	override fun setEnabled(z: Boolean) {
		getSelectionState().onNext(z)
	}

	override fun retry() {
			val compositeDisposable = this.compositeDisposable
			compositeDisposable.add(this.paymentMethodManager.pay().subscribe({ resetState() }, { throwable -> onErrorUi(throwable) }))
	}

	override fun getErrors(): Observable<Boolean> {
		return this.errors
	}

	override fun isValid(cardNumber: String?): Boolean {
		// Null is invalid; accepted lengths are 5 to 25 inclusive.
		return cardNumber != null && cardNumber.length >= 5 && cardNumber.length <= 25
	}

	/**
	 * Precondition: methods is non-empty, because first() throws on an empty list. A missing or
	 * unknown preference picks the first method. A GPAY preference with Google Pay absent also
	 * falls back to the first method.
	 */
	fun pickDefaultPaymentMethod(methods: List<PaymentMethod>): PaymentMethod {
		val preferredMethod = storageHelper.preferences.getString("preferred_payment_method", null)
		val preferredType = if (preferredMethod != null) PaymentMethodType.values().firstOrNull { type -> type.key == preferredMethod } else null
		if (preferredType == null) {
			return methods.first()
		}
		if (preferredType == PaymentMethodType.GPAY) {
			val googlePayMethod = GPayPaymentMethod
			if (methods.contains(googlePayMethod)) {
				return googlePayMethod
			}
		}
		if (preferredType == PaymentMethodType.CARD) {
			if (methods.any { method -> method is CardPaymentMethod }) {
				return methods.first { method -> method is CardPaymentMethod }
			}
			return methods.first()
		}
		return methods.first()
	}

	open fun onErrorUi(error: Throwable) {
			// This code shows the award notice; id and title are null when additionalData has no
			// "award" map.
			if (error is RestError && error.errorCode == "E-ORD-0394") {
				val award = error.additionalData?.get("award") as? Map<*, *>
				val awardId = award?.get("id") as String?
				val awardTitle = award?.get("title") as String?
				navigate { view -> view.showAwardUnavailable(awardId, awardTitle) }
				return
			}
			handleThrowable(2131886800, error)
	}

	open fun onOrderPlaced(result: GiftCardOrderResult) {
			Observable.combineLatest(getLoading(), getStates(), getState(), getSelectionState()) { _, _, _, _ -> true }
				.take(1L)
				.singleOrError()
				.subscribe({ resetState() }, { throwable ->
					throwable.printStackTrace()
				})
			// Mark the user as ready to be asked for a review
			val editor = appReviewManager.storage.edit()
			editor.putBoolean("user_is_good_to_review", true)
			editor.apply()

			// Update the gift card suggestions
			val giftCardSuggestionsManager = this.giftCardSuggestionsManager
			// The review flag above is set for every placed order, before these early returns.
			val giftCard = result.giftCardData ?: return
			val paymentBlocks = result.paymentBlocks ?: return

			val giftCardPayment = paymentBlocks.firstOrNull { block -> block.paymentAuth?.cardNumber == giftCard.giftCardNumber }
			if (giftCardPayment != null) {
				// Keep suggesting the gift card only while it still has a balance left
				if (giftCard.balance - giftCardPayment.amount > 0.0) {
					giftCardSuggestionsManager.putEntry(giftCard.giftCardNumber)
					return
				}
				giftCardSuggestionsManager.removeEntry(giftCard.giftCardNumber)
			}
	}

	fun handleThrowable(messageRes: Int, throwable: Throwable) {
			throwable.printStackTrace()
			// Cancellation is logged but shows nothing to the user.
			if (throwable is PaymentCanceledException) {
				return
			}
			when (throwable) {
				is CheckoutConditionError -> when (throwable) {
					is CheckoutConditionError.TipUpdateRequested -> navigate { view -> view.showTipUpdateRequested() }
					is CheckoutConditionError.TransactionAmountTooLow -> navigate { view -> view.showTransactionAmountTooLow() }
					is CheckoutConditionError.TransactionAmountTooHigh -> navigate { view -> view.showTransactionAmountTooHigh() }
					is CheckoutConditionError.InvalidState -> Unit
					is CheckoutConditionError.TippingOnZeroBalanceNotAllowed -> navigate { view -> view.showTippingOnZeroBalanceNotAllowed() }
				}
				is PepperError -> navigate { view -> view.showError(throwable.message ?: resourceManager.getString(messageRes)) }
				else -> navigate { view -> view.showGenericError() }
			}
	}

	/**
	 * Each check reads only the first total. concat runs them in order and stops at the first
	 * failure, so too-low is reported before too-high, and both before the tip check. A total
	 * equal to a limit passes.
	 */
	open fun checkConditions(): Completable {
			val minimumAmountCheck = getOrderTotal()
				.map { total -> total >= configDataManager.getMinimumTransactionAmount() }
				.take(1L)
				.singleOrError()
				.flatMapCompletable { isAllowed -> if (isAllowed) Completable.complete() else Completable.error(CheckoutConditionError.TransactionAmountTooLow()) }
			val maximumAmountCheck = getOrderTotal()
				.map { total -> total <= configDataManager.getMaximumTransactionAmount() }
				.take(1L)
				.singleOrError()
				.flatMapCompletable { isAllowed -> if (isAllowed) Completable.complete() else Completable.error(CheckoutConditionError.TransactionAmountTooHigh()) }
			val tipCheck = Observable.combineLatest(getLoading(), tipAmountSubject) { loading, tipAmount -> Pair(loading, tipAmount) }
				.take(1L)
				.singleOrError()
				.map { (_, tipAmount) -> tipAmount > 0.0 && tippingSubject.value != true }
				.flatMapCompletable { isTipNotAllowed -> if (isTipNotAllowed) Completable.error(CheckoutConditionError.TippingOnZeroBalanceNotAllowed()) else Completable.complete() }
			return Completable.concat(listOf(minimumAmountCheck, maximumAmountCheck, tipCheck))
	}

	/**
	 * The order matters: a missing or expired method is reported even when no phone is needed. A
	 * blank number gets a different message from a malformed one. Only the first problem is
	 * returned.
	 */
	open fun validatePaymentInput(method: PaymentMethod?, phoneNumber: String, isPhoneNumberRequired: Boolean): CheckoutValidation? {
			return when {
				method == null -> PaymentMethodMissing
				method is CardPaymentMethod && method.expired -> CardExpired
				!isPhoneNumberRequired -> null
				phoneNumber.isBlank() -> PhoneNumberInvalid(resourceManager.getString(2131886217))
				!credentialUtils.isValidPhoneNumber(phoneNumber) -> PhoneNumberInvalid(resourceManager.getString(2131886219))
				else -> null
			}
	}

	override fun bindSubscriptions() {
			val configDataManager = this.configDataManager
			val compositeDisposable = this.compositeDisposable
			if (configDataManager.isGPayEnabled()) {
				// A failed support check counts as not ready, so googlePayReadySubject always gets
				// a value and billingObservable can emit.
				compositeDisposable.add(this.googlePayManager.checkIfPaymentsSupported().onErrorReturnItem(false).subscribe({ isReady -> googlePayReadySubject.onNext(isReady) }, { throwable -> throwable.printStackTrace() }))
			} else {
				this.googlePayReadySubject.onNext(false)
			}

			this.hasSavedPaymentSubject.onNext(this.storageHelper.preferences.contains("pepper_payment_method_object"))

			val settings = configDataManager.getCurrentSettings()
			val isTippingEnabled = settings?.isTippingEnabled ?: false

			if (isTippingEnabled) {
				compositeDisposable.add(getTipAmountObservable().map { tip -> tip.amount }.distinctUntilChanged().subscribe { amount -> tipAmountSubject.onNext(amount) })
			}

			val lastError = AtomicReference<Throwable?>(null)
			compositeDisposable.add(
				getErrors().distinctUntilChanged()
					.filter { isProcessing -> isProcessing }
					.flatMap {
						checkConditions()
							.doOnError { error ->
								lastError.set(error)
								onErrorUi(error)
							}
							.onErrorComplete()
							.toObservable<Any>()
					}
					.subscribe()
			)

			compositeDisposable.add(
				Observable.combineLatest(
					getItems().distinctUntilChanged(BiPredicate<List<PaymentMethod>, List<PaymentMethod>> { previous, current -> previous.size == current.size && previous.containsAll(current) }),
					selectedMethodSubject.distinctUntilChanged()
				) { methods, selection -> Pair(methods, selection) }
					.subscribe({ (methods, selection) ->
						val selected = selection.value
						// A default is picked only when there is no selection or the selected
						// method has left the list.
						if (methods.isNotEmpty() && (selected == null || selected !in methods)) {
							setSelection(pickDefaultPaymentMethod(methods))
						}
					}, { throwable -> throwable.printStackTrace() })
			)

			// Tipping is allowed only for a strictly positive total.
			compositeDisposable.add(getOrderTotal().subscribe({ total -> tippingSubject.onNext(total > 0.0) }, { throwable -> throwable.printStackTrace() }))

			compositeDisposable.add(
				Observable.combineLatest(getTipAmountObservable(), getErrors()) { tip, isProcessing -> Pair(tip, isProcessing) }
					.subscribe({ (tip, isProcessing) -> navigate { view -> view.showTip(tip, !isProcessing) } }, { throwable -> throwable.printStackTrace() })
			)

			compositeDisposable.add(
				Observable.combineLatest(
					getErrors().filter { isProcessing -> !isProcessing }.take(1L),
					getTipAmountObservable().take(1L),
					getLoading().take(1L)
				) { _, tip, loading -> Pair(tip, loading) }
					.singleOrError()
					.subscribe({ (tip, loading) -> navigate { view -> view.showInitialState(tip, loading) } }, { throwable -> throwable.printStackTrace() })
			)

			compositeDisposable.add(
				Observable.combineLatest(getTipAmountObservable(), getLoading()) { tip, loading -> Pair(tip, loading) }
					.subscribe({ (tip, loading) -> navigate { view -> view.showTipSummary(tip, loading) } }, { throwable -> throwable.printStackTrace() })
			)

			compositeDisposable.add(
				Observable.combineLatest(getStates(), phoneNumberSubject, getPhoneNumberRequired()) { selection, phoneNumber, isPhoneNumberRequired ->
					listOfNotNull(validatePaymentInput(selection.value, phoneNumber, isPhoneNumberRequired))
				}
					.subscribe { validationErrors ->
						phoneNumberValidObservable.onNext(validationErrors.none { validation -> validation is PhoneNumberInvalid })
						navigate { view -> view.showValidation(validationErrors) }
					}
			)

			compositeDisposable.add(
				Observable.combineLatest(getErrors().distinctUntilChanged(), getLoading()) { isProcessing, loading -> Pair(isProcessing, loading) }
					.distinctUntilChanged(BiPredicate<Pair<Boolean, Any>, Pair<Boolean, Any>> { previous, current -> previous.first == current.first })
					.map { (isProcessing, _) -> !isProcessing }
					.subscribe { isEnabled -> enabledSubject.onNext(isEnabled) }
			)

			compositeDisposable.add(
				Observable.combineLatest(getErrors().distinctUntilChanged(), getLoading()) { isProcessing, loading -> Pair(isProcessing, loading) }
					.distinctUntilChanged(BiPredicate<Pair<Boolean, Any>, Pair<Boolean, Any>> { previous, current -> previous.second == current.second })
					.map { (_, loading) -> loading }
					.subscribe { loading -> navigate { view -> view.showLoading(loading) } }
			)
	}

	override fun onSelect(s: String?) {
		s?.let { giftCardSuggestionsManager.removeEntry(it) }
	}

	override fun getItems(): Observable<List<PaymentMethod>> {
		return this.billingObservable
	}

	override fun getState(): BehaviorSubject<Boolean> {
		return this.enabledSubject
	}

	override fun getStatus(): Observable<Boolean> {
		return this.restoreObservable
	}

	override fun getStates(): Observable<BuyerPaymentMethod<PaymentMethod>> {
		return this.selectedMethodObservable
	}

	override fun getLoadingObservable(): Observable<Boolean> {
		return this.loadingObservable
	}

	override fun getSelectionState(): BehaviorSubject<Boolean> {
		return this.saveCardSubject
	}

	/** The tip chosen for the order, as one of the offered tips; see [getTipAmountObservable]. */
	override fun getTipOptions(): Observable<ValueHolder<CheckoutTip?>> =
		getTipAmountObservable().map { tip ->
			val scheme = if (tip.scheme == PaymentScheme.PERCENT) TipScheme.PERCENT else TipScheme.VALUE
			ValueHolder<CheckoutTip?>(CheckoutTip(tip.amount, scheme, tipManager.formatTip(tip)))
		}

	/**
	 * The tips offered for the order (TipAmountFunction case 0): the tenant's amounts in its tip
	 * scheme, none while tipping is off or the order costs nothing.
	 */
	@Suppress("UNCHECKED_CAST")
	val selectedPaymentSubject: Observable<List<CheckoutTip>>
		get() = Observable.combineLatest(getOrderTotal(), getTipsVisible()) { total, shown -> TipAmountFunction(this, 0).invoke(total, shown) as List<CheckoutTip> }

	/** Whether a payment is being processed; the screen shows its loader instead of its content meanwhile. */
	val phoneSubject: Observable<Boolean>
		get() = processingSubject

	/** Whether the order can be placed now; see [getState]. */
	val noteObservable: Observable<Boolean>
		get() = enabledSubject

	/** Starts the checkout: while processing, the order's conditions are checked (see [bindSubscriptions]). */
	override fun proceed() {
		processingSubject.onNext(true)
	}

	/**
	 * The first problem with what the buyer entered (payment method, phone number), or an empty
	 * holder when there is none (PaymentOptionsFunction kind 0); see [validatePaymentInput].
	 */
	@Suppress("UNCHECKED_CAST")
	val validationState: Observable<ValueHolder<CheckoutValidation>>
		get() = Observable.combineLatest(getStates(), phoneNumberSubject, getPhoneNumberRequired()) { selection, phoneNumber, isPhoneNumberRequired ->
			PaymentOptionsFunction(this, 0).invoke(selection, phoneNumber, isPhoneNumberRequired) as ValueHolder<CheckoutValidation>
		}

	/** The tip the buyer picked; see [setTip]. */
	override fun setSort(checkoutTip: CheckoutTip?) = setTip(checkoutTip)

	/** Sets the tip of the order, or clears it for null. */
	open fun setTip(checkoutTip: CheckoutTip?) {
		throw IllegalArgumentException("Not implemented")
	}

	/** The award the buyer picked; see [setPaymentMethod]. */
	override fun setFilter(checkoutAward: CheckoutAward?) = setPaymentMethod(checkoutAward)

	/** Redeems [award] on the order, or none for null. */
	open fun setPaymentMethod(award: CheckoutAward?) {
		throw IllegalArgumentException("Not implemented")
	}

	/** The gift card code the buyer entered; a missing code applies nothing. See [redeemGiftCard]. */
	override fun onInput(str: String?) {
		if (str != null) {
			redeemGiftCard(str)
		}
	}

	/** Applies the gift card [code] to the order. */
	open fun redeemGiftCard(code: String) {
		throw IllegalArgumentException("Not implemented")
	}

	/** The order was paid with [result]; see [onOrderPlaced]. */
	open fun onPaymentSuccess(result: GiftCardOrderResult) = onOrderPlaced(result)

	/** Shows [error] of the checkout; see [onErrorUi]. */
	open fun handleError(error: Throwable) = onErrorUi(error)

	/** Checks the payment about to be made; the same check as [validatePaymentInput]. */
	open fun validatePayment(selectedPaymentMethod: PaymentMethod?, phoneNumber: String, isPhoneNumberRequired: Boolean): CheckoutValidation? =
		validatePaymentInput(selectedPaymentMethod, phoneNumber, isPhoneNumberRequired)

	/** True while the order is being placed or paid. */
	open fun isPlacingOrder(): Observable<Boolean> = processingSubject

	/** Whether the screen's submit button can be pressed: the same state as [getState]. */
	open fun getSubmitEnabled(): BehaviorSubject<Boolean> = getState()

	/** Whether the tips part of the screen shows: tipping is on and the order costs something. */
	open fun getTipsVisible(): Observable<Boolean> = tippingSubject.map { it && tipManager.isTippingEnabled() }

	/** Whether Google Pay is offered on the screen. */
	open fun getGooglePayVisible(): Observable<Boolean> = googlePayReadySubject

	/** The phone number the buyer entered; the same as [setQuery]. */
	open fun setPhoneNumber(number: String) = setQuery(number)

	/** Picks [paymentOption] for paying, or none for null; the same as [setSelection]. */
	open fun setPaymentOption(paymentOption: PaymentMethod?) = setSelection(paymentOption)

	/** The tenant's configuration, under the name the checkout callbacks read it by. */
	val configManager: TenantConfig
		get() = configDataManager

	/** The checkout's texts. */
	val resources: ResourceManager
		get() = resourceManager

	/** The note the buyer wrote for the order, empty when none. */
	@JvmField val noteSubject: BehaviorSubject<ValueHolder<String>> = BehaviorSubject.createDefault(ValueHolder<String>(null))

	/** The gift card applied to the order, an empty holder while none is; this checkout takes none. */
	open fun getAppliedGiftCard(): Observable<ValueHolder<GiftCardDataResponse>> = Observable.never()

	/** The payment methods offered for this order, as last published. */
	@JvmField val availableMethodsSubject: BehaviorSubject<List<PaymentMethod>> = BehaviorSubject.createDefault(emptyList())

	/**
	 * The tip already held for the buyer (their saved default tip), which a tip about to be paid is
	 * compared with before asking to confirm it; null when none.
	 */
	val queuedTip: Tip?
		get() = tipManager.getUserTip()

	/** Where the buyer's default card comes from (see [CheckoutCardHelper.defaultCard]). */
	val cardRepository: CheckoutCardHelper
		get() = checkoutHelper

	/** Gives a card its icon and label on the payment options, and reaches the user's details. */
	val cardHelper: CheckoutCardHelper
		get() = checkoutHelper

	/**
	 * The first problem with the chosen [method], [phoneNumber] and whether a phone number is
	 * needed, or null when the payment can go ahead; see [validatePaymentInput].
	 */
	fun createPaymentSelection(method: PaymentMethod?, phoneNumber: String, isPhoneNumberRequired: Boolean): CheckoutValidation? =
		validatePaymentInput(method, phoneNumber, isPhoneNumberRequired)
}
