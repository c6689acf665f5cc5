/*
 * Runs one of several checkout and login steps over up to four captured values, picking the step
 * from kind, so one callback class can stand in for many Rx callbacks. Kind 0 builds, subscribes
 * and stores a location-then-login chain with progress tracking, and kind 4 returns an
 * unsubscribed verified-login Single. Kind 5 logs an add-to-cart event, updates the shared cart
 * under a lock and may open a recommendation. Kind 6 maps order errors to recovery Singles, and
 * for one code it creates a kind 7 instance whose else branch either retries order creation or
 * re-raises the stored error.
 */
package app.checkout.flow

import actions.ViewAction
import checkin.RxCallbackAdapter
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.api.UsersApi
import app.api2.OperationRetry
import app.dispatch3.LoginViewModel
import app.error.handling.ErrorHandler
import app.error.handling.ProgressCompleter
import app.error.handling.ProgressStarter
import app.menu.ErrorLogger
import app.menu.FunctionAdapter
import app.menu.OrderHolder
import app.menu.PreorderSuccessHandler
import app.menu.UiActionFunction
import app.preorder3.RecommendationChoice
import app.session.Product
import app.util.DialogFactory
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.dorvono.peppersdk.model.error.RestError
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.dorvono.peppersdk.model.users.UserLoginResponse
import com.dorvono.peppersdk.model.users.VerifiedLoginRequest
import rx.ConsumerWrapper
import app.locations2.OrderCallbacks
import events.RecommendationOpener
import functions.ConsumerFunction
import googlepay.GooglePayPaymentResult
import handlers.ReadyHandler
import common.ValueHolder
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.CompletableToSingle
import io.reactivex.internal.operators.single.SingleDoFinally
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import recommendation.RecommendationType
import app.recommendations.RecommendationData
import recommendation.RecommendationState
import app.payment.ErrorRecovery
import sdk.SdkConsumerAdapter
import sdk.SdkHelperAction

/**
 * Shared callback that runs one of several actions, chosen by [kind], over the captured values.
 */
class ActionFunction(
    @JvmField val receiver: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * Casts input and the captured fields to the types each branch expects, so a kind paired with
     * the wrong values fails with a ClassCastException. Branches 0 and 5 return Unit, while 4, 6
     * and else return a Single for the caller to subscribe.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Any kind other than 0, 4, 5 or 6 falls to the else branch, which is what the kind 7
        // instance made in branch 6 reaches.
        return when (kind) {
            0 -> {
                val view = input as ViewContract
                val presenter = receiver as StartOrderPresenter
                val locationId = firstArg as String
                // The location fetch is the root of the chain, and each operator below wraps the
                // one before it.
                val location = presenter.sdkHelper.getLocation(locationId, null)
                val orderToken = secondArg as String
                val tokenAction = TokenAction(presenter, orderToken, 2)
                val onLocation = RxCallbackAdapter(26, tokenAction)
                val withLocation = SingleDoOnSuccess(location, onLocation)
                val viewAction = ViewAction(1, view, thirdArg as String)
                val toLogin = RxCallbackAdapter(27, viewAction)
                // The login Single runs only after the location succeeds, and the flatMap uses the
                // view and thirdArg.
                val login = SingleFlatMap(withLocation, toLogin as Function<Any, SingleSource<Any>>)
                val presenterLambda = PresenterLambda(presenter, 3)
                val onLogin = RxCallbackAdapter(28, presenterLambda)
                val afterLogin = SingleDoOnSuccess(login, onLogin)
                val progressSubject = presenter.progressSubject as BehaviorSubject<Any>
                val progressStarter = ProgressStarter(progressSubject, 0)
                val onSubscribe = ConsumerWrapper(23, progressStarter)
                // Subscribe-time progress start wraps the whole chain, so progress is pushed
                // before the location request starts.
                val withProgress = SingleDoOnSubscribe(afterLogin, onSubscribe)
                val progressCompleter = ProgressCompleter(progressSubject, 2)
                // doFinally is the outermost wrapper, so the completer runs once after success,
                // error or disposal.
                val tracked = SingleDoFinally(withProgress, progressCompleter)
                val successAction = TokenAction(presenter, orderToken, 3)
                val onSuccess = RxCallbackAdapter(29, successAction)
                val errorLambda = PresenterLambda(presenter, 4)
                // The disposable goes into the presenter's composite so clearing it cancels a
                // login still in flight.
                val disposable = tracked.subscribe(onSuccess, ErrorConsumerAdapter(0, errorLambda))
                (presenter.disposables as CompositeDisposable).add(disposable)
                Unit
            }
            4 -> {
                val headerValue = input as String
                val loginViewModel = receiver as LoginViewModel
                // The dialog is created here but only applied by the last compose call.
                val loginDialog = DialogHelper.createDialog(loginViewModel.loadingManager, 2131887286, 10)
                val sdkHelper = loginViewModel.sdkHelper
                val credential = firstArg as String
                val password = secondArg as String
                val verificationCode = thirdArg as String
                // The basic auth header is built from credential and password, and input is passed
                // as the second header argument.
                val userResponse: Single<UserLoginResponse> = (sdkHelper.pepperSdk.api(UsersApi::class.java) as UsersApi)
                    .verifiedLogin(OperationRetry.basicAuthHeader(credential, password), headerValue, VerifiedLoginRequest(verificationCode))
                // The request runs on the io scheduler and results come back on the main thread.
                val observed = userResponse.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                val errorResume = OrderCallbacks<SingleSource<UserLoginResponse>>(14)
                // A failure is handed to the resume function, which picks a replacement source
                // instead of ending the stream.
                val resumed = SingleResumeNext(observed, errorResume)
                val sdkAction = SdkHelperAction(sdkHelper, 3)
                val onLogin = SdkConsumerAdapter(1, sdkAction)
                // The success hook runs on the resumed stream, then the retry transformer is
                // applied and the dialog transformer wraps its result, and nothing runs until the
                // caller subscribes.
                SingleDoOnSuccess(resumed, onLogin)
                    .compose(ErrorHandler.singleRetry(sdkHelper.rxUtils))
                    .compose(ErrorHandler.dialogTransformer(loginDialog))
            }
            5 -> {
                val recommendationState = receiver as RecommendationState
                val addToBasketUseCase = firstArg as AddToBasketUseCase
                val triggerProduct = secondArg as Product
                val choice = thirdArg as RecommendationChoice?
                val item = input as OrderV4Item?
                val listId = recommendationState.listId
                // AnalyticsTracker are logged even when item is null, in which case the summary is built
                // from a list holding null.
                val summary = DialogFactory.summarize(listOf(item), addToBasketUseCase.configDataManager)
                // The event is logged before any null check, so a null item still produces an
                // add_to_cart event.
                AnalyticsTracker.logEvent(
                    "add_to_cart",
                    "currency" to summary.currency,
                    "value" to summary.value,
                    "items" to summary.items,
                    "item_list_id" to listId
                )
                val preOrderUseCase = addToBasketUseCase.preOrderUseCase
                // Locking the use case makes the membership check and the update or add one step
                // for other callers that lock the same object.
                synchronized(preOrderUseCase) {
                    if (item != null) {
                        // The cart items are read before the update or add and handed to the
                        // success handler below.
                        val items = preOrderUseCase.orderCart.items
                        val currentItems =
                            (preOrderUseCase.orderCart.itemsSubject as BehaviorSubject<*>).value as List<*>?
                        // An item already in the cart is updated, any other item is added
                        if (currentItems != null && currentItems.any { (it as OrderV4Item).isSameAs(item) }) {
                            preOrderUseCase.orderCart.updateItem(item)
                        } else {
                            preOrderUseCase.orderCart.addItem(item)
                        }
                        // Clears the selected item once the cart holds the chosen item.
                        preOrderUseCase.toggleSelectedItem(null)
                        val itemDisposables = preOrderUseCase.itemDisposables
                        // The ready wait is subscribed only when an item was added or updated.
                        val orderReady = preOrderUseCase.waitForOrderReady()
                        val readyHandler = ReadyHandler(13)
                        val onReady = ConsumerFunction(16, readyHandler)
                        val successHandler = PreorderSuccessHandler(preOrderUseCase, items, 2)
                        val disposable = orderReady.subscribe(onReady, UiActionFunction(successHandler, 16))
                        // Stored in the use case's item disposables so clearing them stops the
                        // wait.
                        itemDisposables += disposable
                    }
                }
                val preOrderUseCase2 = addToBasketUseCase.preOrderUseCase
                val recommendation = choice?.recommendation
                // A recommendation opens only for type ADD while no redirect is pending, and this
                // block runs even when item was null.
                if (recommendation != null && recommendation.type == RecommendationType.ADD &&
                    preOrderUseCase2.redirectSubject.value == null
                ) {
                    // The fetch result is observed on the main thread because the opener acts on
                    // UI state.
                    val fetched = preOrderUseCase2.fetchRecommendation(recommendation).observeOn(AndroidSchedulers.mainThread())
                    val opener = RecommendationOpener(preOrderUseCase2, triggerProduct, recommendation, 16)
                    val onFetched = UiActionFunction(opener, 22)
                    val errorLogger = ErrorLogger(5)
                    val disposable = fetched.subscribe(onFetched, UiActionFunction(errorLogger, 23))
                    // Kept in the use case's disposables so a pending fetch is cancelled with
                    // them.
                    preOrderUseCase2.disposables += disposable
                }
                Unit
            }
            6 -> {
                val error = input as Throwable
                val preOrderUseCase = receiver as PreOrderUseCase
                val isRestError = error is RestError
                // For this code, gift cards are reloaded and the error is then passed to the error
                // handler function.
                if (isRestError && (error as RestError).errorCode == "E-ORD-0366") {
                    val giftCards = preOrderUseCase.loadGiftCards(false)
                    // Turns the completed reload into a Single that emits an empty string, so the
                    // flatMap below can go on, while a reload error passes straight through.
                    val reloaded = CompletableToSingle<String>(giftCards, null, "")
                    val errorFunction = ErrorHandlerFunction(error, 18)
                    SingleFlatMap(reloaded, FunctionAdapter(1, errorFunction) as Function<Any, SingleSource<Any>>)
                } else {
                    if (isRestError) {
                        val restError = error as RestError
                        // This 3DS recovery runs only when thirdArg holds no recommendation data,
                        // and otherwise the error falls through to Single.error.
                        if (restError.errorCode == "E-ORD-0354" && (thirdArg as RecommendationData?) == null) {
                            val errorRecovery = preOrderUseCase.threeDSAuthManager.get() as ErrorRecovery
                            val additionalData = restError.additionalData
                            // A missing additionalData map becomes an empty map, so recover always
                            // gets a map.
                            val recovered = errorRecovery.recover(additionalData ?: emptyMap())
                            // The kind 7 continuation keeps the order holder, the payment result
                            // and the original error, so its else branch can either create the
                            // order or re-raise that error.
                            val next = ActionFunction(
                                preOrderUseCase, firstArg as OrderHolder?, secondArg as GooglePayPaymentResult?, error, 7
                            )
                            val nextFunction = FunctionAdapter(2, next)
                            // The return exits invoke at once and skips the fallback error below.
                            return SingleFlatMap(recovered, nextFunction as Function<Any, SingleSource<Any>>)
                        }
                    }
                    // Any other error, RestError or not, goes downstream unchanged.
                    Single.error<Any>(error)
                }
            }
            else -> {
                // The else branch expects a ValueHolder, for example the recovery result passed in
                // by the kind 7 continuation.
                val value = (input as ValueHolder<*>).value
                // A non-null value is cast to RecommendationData and the order is created again
                // with it.
                if (value != null) {
                    val recommendationData = value as RecommendationData
                    val orderHolder = firstArg as OrderHolder
                    val googlePayPaymentResult = secondArg as GooglePayPaymentResult?
                    (receiver as PreOrderUseCase).createOrder(orderHolder, googlePayPaymentResult, recommendationData)
                } else {
                    // With no value, the error kept in thirdArg is re-raised, so a 3DS failure
                    // returns the original order error.
                    Single.error<Any>(thirdArg as Throwable)
                }
            }
        }
    }
}
