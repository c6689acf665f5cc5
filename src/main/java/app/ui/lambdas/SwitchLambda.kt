/*
 * Routes one Function1 object to one of many small callbacks by an integer id: the id and three
 * captured values are fixed at construction, and each invoke call casts its argument and the
 * captured values to the types that branch expects. Some branches only perform a side effect and
 * return Unit, while others build and return an RxJava Single, a Boolean or a checkout summary for
 * the caller to use further. Every branch casts without checks, so the constructor values must
 * match what the chosen branch reads, or invoke throws ClassCastException. The fields are never
 * reassigned; only the captured objects that branches write into change between calls.
 */
package app.ui.lambdas

import androidx.compose.animation.core.MutableTransitionState
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.analytics.DialogHelper
import app.analytics.TenantConfig
import app.api.LoyaltyApi
import app.api.UsersApi
import app.api2.OperationRetry
import app.awards.redeem.ActionFunction
import app.awards.redeem.AwardRedeemEarnLogger
import app.awards.redeem.EarnType
import app.awards.redeem.StampViewModel
import app.bill.ui.BillMainView as BillScreen
import app.localization.CallbackAdapter
import app.checkout.flow.ViewClickHandler
import app.checkout3.OrderSummary
import app.dialogs.DialogType
import app.error.handling.ErrorHandler
import app.callbacks.ResumeFunction as ErrorResume
import app.home2.ModuleActionHandler
import app.intents.OrderIntentFactory as IntentBuilder
import timber.log.Timber
import app.login.VerificationPresenter
import app.login2.Credential2
import app.menu.BasketCallCache
import app.menu.OrderHolder
import app.menu.PostponedProductRecommendation
import app.menu.filter.DeliveryOption
import app.model.DisplayMode
import app.model.SelectedFilter
import app.modulecache.ModuleRepository
import types.OrderScenario
import app.passwordreset.ResetPasswordViewModel
import app.placeholder.Placeholder
import app.rx.DelegatingCallback
import app.sdk.SdkCallback
import app.sdk.SdkConsumer
import app.session.Product
import common.ValueHolder
import app.shared.CachedTenant
import app.util.DialogFactory
import checkout.CheckoutOrderSummary
import checkout.CheckoutPaymentSummary
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.elnono.otp_input.OTPInputView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioContract
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioPresenter
import com.dorvono.peppersdk.model.awards.Award
import com.dorvono.peppersdk.model.checkin.CheckIn
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.dorvono.peppersdk.model.settings.TenantSettings
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectRequest
import com.dorvono.peppersdk.model.users.UserPasswordResetRequest
import com.stripe.android.core.Logger
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule
import com.stripe.android.payments.core.analytics.ErrorReporter
import googlepay.GooglePayPaymentResult
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import wallet.model.LoyaltyProgramType

/**
 * Holds several unrelated lambda bodies; [id] selects which one [invoke] runs,
 * and [first], [second] and [third] are the values each body captured.
 */
class SwitchLambda : Function1<Any?, Any?> {

    /**
     * Branch selector read by invoke. Values 0 to 4 and 9 to 16 have their own branches, and any
     * other value, including 5 to 8 and anything above 16, runs the else branch.
     */
    @JvmField
    val id: Int

    /**
     * Its type depends on id, for example a Throwable for 0, an AtomicBoolean for 1, a
     * TenantConfig for 2 and an EarnType for 3.
     */
    @JvmField
    val first: Any?

    @JvmField
    val third: Any?

    @JvmField
    val second: Any?

    constructor(id: Int, first: Any?, second: Any?, third: String?) {
        // Each constructor assigns by name, so only the parameter order and types differ between
        // them. This one restricts third to String?.
        this.id = id
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Same assignment with id moved last and any type allowed for third, such as the Award read by
     * branch 3 or the item list read by the else branch.
     */
    constructor(first: Any?, second: Any?, third: Any?, id: Int) {
        this.id = id
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * With a String first argument and a Serializable second one, a call matches both this and the
     * previous overload, and Kotlin picks this more specific one. The arguments are then stored as
     * third and first, not first and second.
     */
    constructor(third: String?, first: Serializable?, second: Any?, id: Int) {
        this.id = id
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * p1 is the value supplied when the function is called (an error, a location, an order and so
     * on), while first, second and third come from construction. The result is a Single for 1, 3,
     * 4 and 10, a Boolean for 15, a checkout summary for 13 and the else branch, and Unit
     * otherwise.
     */
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            0 -> {
                // Uses the error's own message and falls back to the presenter's localized failure
                // text only when that message is null.
                val actionTarget = p1 as ActionTarget
                val error = first as Throwable
                val message = error.message
                val text = message
                    ?: (second as OpenOrDranoLioPresenter).resourceManager.getString(R.string.enter_tab_code_failure_message)
                val pinCode = third as String
                (actionTarget as OpenOrDranoLioFragment).handleStartTabError(
                    OpenOrDranoLioContract.StartTabError.DranoLioError(text, pinCode, error)
                )
                // Unit is returned explicitly so that every when branch yields a value for
                // Function1.
                Unit
            }
            1 -> {
                // Takes a Throwable and returns a replacement Single, which is the shape a
                // resume-on-error function needs.
                val error = p1 as Throwable
                val module = third as String
                val logMessage = "Failed to load module: " + module
                Timber.e(error, logMessage)
                (first as AtomicBoolean).set(true)
                val moduleRepository = second as ModuleRepository
                val single: Single<*>
                // Serves the module already in moduleStorage when one exists. Otherwise the Single
                // fails with a RuntimeException that carries the localized message. The !! relies
                // on hasModule having been true just before.
                if (moduleRepository.moduleStorage.hasModule(module)) {
                    single = Single.just(moduleRepository.moduleStorage.getModule(module)!!)
                } else {
                    val string = moduleRepository.context.getString(R.string.error_unable_to_load_module)
                    single = Single.error<Any>(RuntimeException(string))
                }
                single
            }
            2 -> {
                val settings = p1 as TenantSettings
                val channelId = third as String
                val tenantSubscription = second as CompositeDisposable
                (first as TenantConfig).cachedTenant = CachedTenant(channelId, settings, tenantSubscription)
                Unit
            }
            3 -> {
                val qrCode = p1 as String
                // Branches on the EarnType ordinal rather than the constant. Ordinal 0 sends a
                // REWARD request, 1 sends a REDEEM request, and any other value yields a failed
                // Single with IllegalArgumentException, so reordering EarnType's constants changes
                // which request is sent.
                val ordinal = (first as EarnType).ordinal
                val stampViewModel = second as StampViewModel
                val award = third as Award
                val sdkHelper = stampViewModel.sdkHelper
                val single: Single<*>
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        single = Single.error<Any>(IllegalArgumentException("Unsupported mode"))
                    } else {
                        val awardId: String = award.id
                        // Only stamp-card awards pass their redemption value; every other award
                        // type sends 0.
                        val redemption = if (award.awardType == LoyaltyProgramType.STAMP_CARD) award.redemption else 0
                        val response = (sdkHelper.pepperSdk.api(LoyaltyApi::class.java) as LoyaltyApi)
                            .applyStampCardEffect(ApplyStampCardEffectRequest(qrCode, "REDEEM", awardId, redemption))
                        // The request is made on the io scheduler and its result arrives on the
                        // main thread before the resume, retry and dialog transformers are layered
                        // on.
                        val observed = response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        val resumed = SingleResumeNext<Any>(observed, ErrorResume(14))
                        val handled = SingleDoOnSuccess(resumed, SdkConsumer(18, SdkCallback(sdkHelper, 16)))
                            .compose(ErrorHandler.singleRetry(sdkHelper.rxUtils))
                            .compose(ErrorHandler.dialogTransformer(null))
                        val success = SingleDoOnSuccess(handled, DelegatingCallback(22, AwardRedeemEarnLogger(award, 0)))
                        // Both success and failure are logged through AwardRedeemEarnLogger after
                        // retry and dialog handling. doOnError only observes the error, so the
                        // error still reaches the subscriber.
                        val failure = SingleDoOnError(success, DelegatingCallback(23, AwardRedeemEarnLogger(award, 1)))
                        // The result is mapped through ActionFunction as the final step, so
                        // subscribers receive the mapped value rather than the raw response.
                        single = SingleMap(failure, DelegatingCallback(25, ActionFunction(8)))
                    }
                } else {
                    val awardId: String = award.id
                    // The reward path sends the award's step where the redeem path sends the
                    // redemption count.
                    val step = award.step
                    val response = (sdkHelper.pepperSdk.api(LoyaltyApi::class.java) as LoyaltyApi)
                        .applyStampCardEffect(ApplyStampCardEffectRequest(qrCode, "REWARD", awardId, step))
                    val observed = response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    val resumed = SingleResumeNext<Any>(observed, ErrorResume(14))
                    val handled = SingleDoOnSuccess(resumed, SdkConsumer(20, SdkCallback(sdkHelper, 19)))
                        .compose(ErrorHandler.singleRetry(sdkHelper.rxUtils))
                        .compose(ErrorHandler.dialogTransformer(null))
                    val success = SingleDoOnSuccess(handled, DelegatingCallback(26, AwardRedeemEarnLogger(award, 2)))
                    val failure = SingleDoOnError(success, DelegatingCallback(27, AwardRedeemEarnLogger(award, 3)))
                    single = SingleMap(failure, DelegatingCallback(21, ActionFunction(7)))
                }
                single
            }
            4 -> {
                val instanceId = p1 as String
                val verificationPresenter = first as VerificationPresenter
                // The username comes from the captured credential and the password from third.
                // Both are combined into a basic-auth header for login against the instance id
                // passed as p1.
                val username: String = (second as Credential2).username
                // The loading dialog is created before the request and handed to
                // dialogTransformer, whereas branch 3 passes null there.
                val dialog = DialogHelper.createDialog(
                    verificationPresenter.loadingManager,
                    R.string.progress_omsEmailVerifyActivity_checkInProgressMessage,
                    10
                )
                val sdkHelper = verificationPresenter.sdkHelper
                val password = third as String
                val single = (sdkHelper.pepperSdk.api(UsersApi::class.java) as UsersApi)
                    .login(OperationRetry.basicAuthHeader(username, password), instanceId)
                val observed = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                val resumed = SingleResumeNext<Any>(observed, ErrorResume(14))
                // Same chain shape as branch 3 without the loggers and the final map: scheduler
                // switch, resume, success callback, retry, then dialog handling.
                SingleDoOnSuccess(resumed, SdkConsumer(6, SdkCallback(sdkHelper, 6)))
                    .compose(ErrorHandler.singleRetry(sdkHelper.rxUtils))
                    .compose(ErrorHandler.dialogTransformer(dialog))
            }
            9 -> {
                val selectedLocation = p1 as Location
                val isTabEnabled = selectedLocation.isTabEnabled
                val moduleActionHandler = first as ModuleActionHandler
                if (isTabEnabled) {
                    val navigator = moduleActionHandler.navigator
                    // For tab-enabled locations, the start tab opens for the location id of the
                    // CheckIn in second, not the id of the selected location.
                    val locationId: String = (second as CheckIn).locationId
                    navigator.openStartTab(locationId)
                } else {
                    val dialogType = DialogType.DIALOG_ERROR_LOCATION_NO_TABS
                    val resources = moduleActionHandler.resources
                    // The one-slot array holds a Placeholder named location with the title, for
                    // the formatted message. requireNoNulls succeeds because the only slot is
                    // filled before the call.
                    val args = arrayOfNulls<Any>(1)
                    val title: String = selectedLocation.title
                    args[0] = Placeholder("location", title.toString())
                    val dialog = DialogFactory.create(
                        dialogType,
                        null,
                        null,
                        resources.getString(R.string.dialog_error_location_tab_disabled, *args.requireNoNulls())
                    )
                    // The first button gets a click handler bound to the handler and the Location
                    // in third. The dialog is then shown or queued through the navigator's
                    // activity.
                    dialog.buttonOneListener = ViewClickHandler(29, moduleActionHandler, third as Location)
                    moduleActionHandler.navigator.activity.showOrQueueDialog(dialog)
                }
                Unit
            }
            10 -> {
                val instanceId = p1 as String
                val resetPasswordViewModel = first as ResetPasswordViewModel
                val credential = resetPasswordViewModel.credential
                val credentialUtils = resetPasswordViewModel.credentialUtils
                // The username is normalized through credentialUtils before it goes into the reset
                // request, while the reset code and the new password are sent as captured.
                val username: String = credential.mapCredential(credentialUtils::normalize).username
                val dialog = DialogHelper.createDialog(
                    resetPasswordViewModel.loadingManager,
                    R.string.resetPassword_resettingPassword,
                    10
                )
                val sdkHelper = resetPasswordViewModel.sdkHelper
                val resetCode = third as String
                val newPassword = second as String
                val single = (sdkHelper.pepperSdk.api(UsersApi::class.java) as UsersApi)
                    .resetPassword(instanceId, UserPasswordResetRequest(resetCode, username, newPassword))
                val observed = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                val resumed = SingleResumeNext<Any>(observed, ErrorResume(14))
                // Same chain as branch 4, but with a CallbackAdapter success hook and the
                // resetting-password dialog.
                SingleDoOnSuccess(resumed, CallbackAdapter(27, SdkCallback(sdkHelper, 1)))
                    .compose(ErrorHandler.singleRetry(sdkHelper.rxUtils))
                    .compose(ErrorHandler.dialogTransformer(dialog))
            }
            11 -> {
                val otpCode = p1 as String
                // Splits multi-character input. For a paste of "1234", this box keeps "1" and the
                // remaining "234" is written into the field found by nextFocusForwardId inside the
                // OTP view, if such a field exists.
                val take = otpCode.take(1)
                val otpScreenInput = second as TextInputLayout
                val nextFocusForwardId = otpScreenInput.nextFocusForwardId
                val otpScreenInputLayout = first as OTPInputView
                val textInputLayout = otpScreenInputLayout.findViewById<View>(nextFocusForwardId) as TextInputLayout?
                val editText: EditText? = textInputLayout?.editText
                val textInputEditText = third as TextInputEditText
                // An empty string equals its own take(1) and does not have length 1, so empty
                // input changes nothing.
                if (otpCode != take) {
                    textInputEditText.setText(take)
                    // Puts the cursor after the kept character; the same is done for the next
                    // field below.
                    textInputEditText.setSelection(textInputEditText.length())
                    if (editText != null) {
                        editText.setText(otpCode.removePrefix(take))
                        editText.setSelection(editText.length())
                    }
                } else if (otpCode.length == 1 && textInputEditText.hasFocus()) {
                    // Move focus to the next input, looking it up in the parent when it is not a sibling field.
                    val nextView: View? = if (editText != null) {
                        editText
                    } else {
                        // The fallback searches the OTP view's parent for the same id, so a next
                        // field outside the view can still take focus. When the parent is not a
                        // ViewGroup, nothing is focused.
                        val parent = otpScreenInputLayout.parent
                        val group = if (parent is ViewGroup) parent else null
                        group?.findViewById<View>(otpScreenInput.nextFocusForwardId)
                    }
                    nextView?.requestFocus()
                }
                Unit
            }
            12 -> {
                val billScreen = p1 as BillScreen
                val tabId = third as String
                // p1 must be a BillMainActivity at run time, because the navigator whose activity
                // starts the order intent is read from it.
                val activity = billScreen as BillMainActivity
                val orderId = first as String
                val navigator = activity.navigator
                val context = navigator.activity
                context.startActivity(
                    IntentBuilder.createIntent(
                        context,
                        OrderScenario.ORDER_TO_TABLE,
                        // BillMainCallback kind 3 builds this through the (third, first, second)
                        // constructor: third is the location id, first the order id and second
                        // the table code.
                        locationId = tabId,
                        orderId = orderId,
                        tableName = second as String?
                    )
                )
                Unit
            }
            13 -> {
                val order = p1 as OrderV4
                val googlePayPaymentResult = first as GooglePayPaymentResult?
                val items = second as List<OrderV4Item>
                val orderSummary = third as OrderSummary
                // A non-null Google Pay result selects CheckoutPaymentSummary, which carries that
                // result; null selects CheckoutOrderSummary. In both cases the gift-card data
                // comes from the captured OrderSummary.
                if (googlePayPaymentResult != null) {
                    CheckoutPaymentSummary(order, items, orderSummary.giftCardData, googlePayPaymentResult)
                } else {
                    CheckoutOrderSummary(order, items, orderSummary.giftCardData)
                }
            }
            14 -> {
                val order = p1 as OrderV4
                // toList copies the items, so later changes to the source list do not alter the
                // cached calculation.
                val items = (second as List<*>).toList()
                // The cache is stamped with the current time in milliseconds along with the order,
                // the items and the optional delivery option.
                val currentTimeMillis = System.currentTimeMillis()
                val deliveryOption = third as DeliveryOption?
                (first as PreOrderUseCase).lastCalculation =
                    PreOrderUseCase.CalculationCache(order, items, deliveryOption, currentTimeMillis)
                Unit
            }
            15 -> {
                val selectedFilter = p1 as SelectedFilter
                // A filter matches only when its type, group id and filter id all equal the
                // captured values. The group id is compared with third and the filter id with
                // second, and a null captured id matches only a null id.
                selectedFilter.type == (first as DisplayMode) &&
                    selectedFilter.groupId == (third as String?) &&
                    selectedFilter.filterId == (second as String?)
            }
            16 -> {
                val value = (p1 as ValueHolder<*>).value
                // An empty holder does nothing. Otherwise the found product, the captured selected
                // product and the recommendation are pushed to redirectSubject with the flag set
                // to false.
                if (value != null) {
                    val behaviorSubject = (first as PreOrderUseCase).redirectSubject
                    val product = value as Product
                    val selectedProduct = second as Product
                    val recommendation = third as ProductRecommendation
                    behaviorSubject.onNext(PostponedProductRecommendation(selectedProduct, recommendation, product, false))
                }
                Unit
            }
            else -> {
                val order = p1 as OrderV4
                val googlePayPaymentResult = first as GooglePayPaymentResult?
                val orderHolder = second as OrderHolder
                val items = third as List<OrderV4Item>
                // Same choice as branch 13, except that the items come from third and the
                // gift-card data from the OrderHolder in second.
                if (googlePayPaymentResult != null) {
                    CheckoutPaymentSummary(order, items, orderHolder.giftCardData, googlePayPaymentResult)
                } else {
                    CheckoutOrderSummary(order, items, orderHolder.giftCardData)
                }
            }
        }
    }
}
