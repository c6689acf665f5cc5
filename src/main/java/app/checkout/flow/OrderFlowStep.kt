/*
 * Holds up to five untyped captured values and reads them differently for each type, so one class
 * serves several Rx steps of ordering and bill payment. Type 0 builds the join-order request for
 * the start-order presenter, and type 1 maps its REST errors to start-order exceptions. Type 4
 * maps bill-payment errors and may retry with a recovered recommendation. Every other type,
 * including 5, pays the bill once a recommendation arrives. Each branch casts receiver and first
 * through fourth to whatever its creator put there, so a mismatch throws ClassCastException.
 */
package app.checkout.flow

import app.api.OrdersApi
import app.api2.OperationResultMapper
import app.bill.BillFunction
import app.bill.BillState
import app.checkout.CheckoutDispatcher
import app.checkout.CheckoutHandler
import app.checkout.CheckoutTransformer
import app.checkout3.DelegatingFunction
import app.error.handling.ErrorHandler
import app.checkout3.OrderSummary
import app.recommendations.RecommendationData
import app.payment.ErrorRecovery
import app.repository.RepositoryAction
import app.repository.RepositoryConsumer
import rx.ConsumerWrapper
import app.sdk.ApiClientFunction
import common.ValueHolder
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.bill.model.BillUseCase
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$OrderNotFoundException` as OrderNotFoundException
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$PaymentMethodRequiredException` as PaymentMethodRequiredException
import com.dorvono.peppersdk.model.error.RestError
import com.dorvono.peppersdk.model.order.JoinOrderRequest
import googlepay.GooglePayPaymentResult
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.schedulers.Schedulers
import functions.CombinedFunction
import app.locations2.OrderCallbacks

// Captures up to five values and runs the step selected by type.
@Suppress("UNCHECKED_CAST")
class OrderFlowStep(
    @JvmField val receiver: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val type: Int,
) : Function1<Any?, Any?> {

    /**
     * Builds a type 1 error mapper, so mind the argument order. second is the order id, third the
     * table number, fourth the location id and first the location title, matching the casts in
     * branch 1.
     */
    constructor(
        second: String?,
        receiver: StartOrderPresenter,
        third: String?,
        fourth: String?,
        first: String?,
    ) : this(receiver, first, second, third, fourth, 1)

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val isMpoEnabled = p1 as Boolean
                val coordinator = first as LocationCoordinator
                val presenter = receiver as StartOrderPresenter
                // The coordinator is recorded on the presenter before the request is built.
                presenter.lastPayload = coordinator
                val orderId = second as String?
                val shouldCreate = isMpoEnabled && orderId.isNullOrBlank()
                val sdkHelper = presenter.sdkHelper
                val tableNumber = third as String?
                val nonce = presenter.paymentStateStore
                val pepperSdk = sdkHelper.pepperSdk
                val joinOrder = pepperSdk
                    .api(OrdersApi::class.java)
                    .joinOrder(nonce, JoinOrderRequest.createForCheck(fourth as String?, tableNumber, orderId, shouldCreate))
                val onJoined = ApiClientFunction(pepperSdk, 0)
                val onResult = ApiClientFunction(pepperSdk, 1)
                val joined = SingleFlatMap(joinOrder, CombinedFunction(20, onJoined, OperationResultMapper(onResult)))
                // The request is subscribed on the io scheduler, and its result is observed on the
                // Android main thread.
                val observed = joined.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                val resumed = SingleResumeNext(observed, OrderCallbacks(14))
                // On success, a NonceStep of type 0 over the same payment state store runs before
                // the repository action. On error, a NonceStep of type 1 runs instead.
                val stored = SingleDoOnSuccess(resumed, ConsumerWrapper(11, NonceStep(nonce, 0)))
                val cleared = SingleDoOnError(stored, ConsumerWrapper(12, NonceStep(nonce, 1)))
                val saved = SingleDoOnSuccess(cleared, RepositoryConsumer(17, RepositoryAction(sdkHelper, 15)))
                val dispatcher = sdkHelper.errorHandler
                return saved.compose(ErrorHandler.dialogTransformer(null)).compose(CheckoutTransformer(dispatcher, false))
            }

            1 -> {
                val error = p1 as Throwable
                val isRestError = error is RestError
                val orderId = second as String?
                if (isRestError) {
                    val restError = error as RestError
                    // E-ORD-0317 becomes OrderNotFoundException, carrying the entered order id and
                    // the server message.
                    if (restError.errorCode == "E-ORD-0317") {
                        return Single.error<Any>(
                            OrderNotFoundException(
                                orderId,
                                restError.message,
                            ),
                        )
                    }
                }
                val result: Single<Any>
                // E-ORD-0085 becomes PaymentMethodRequiredException with a localized message and a
                // RetryAction holding all four inputs. Any other error, REST or not, is re-emitted
                // unchanged.
                if (isRestError && (error as RestError).errorCode == "E-ORD-0085") {
                    val presenter = receiver as StartOrderPresenter
                    val message = presenter.resourceManager.getString(R.string.order_info_join_anonymous_conflict)
                    val tableNumber = third as String?
                    val locationId = fourth as String?
                    val locationTitle = first as String?
                    val retry = RetryAction(presenter, orderId, tableNumber, locationId, locationTitle, 0)
                    result = Single.error(
                        PaymentMethodRequiredException(message, retry),
                    )
                } else {
                    result = Single.error(error)
                }
                return result
            }

            4 -> {
                val error = p1 as Throwable
                val isRestError = error is RestError
                val billViewModel = first as BillViewModel
                val billState = second as BillState
                if (isRestError) {
                    val restError = error as RestError
                    // E-ORD-0354 is recovered only when receiver, read as RecommendationData, is
                    // null. Recovery gets the error details, or an empty map when there are none.
                    if (restError.errorCode == "E-ORD-0354" && (receiver as RecommendationData?) == null) {
                        val recovery = billViewModel.errorRecoveryProvider.get() as ErrorRecovery
                        val details = restError.details
                        val recovered = recovery.recover(details ?: emptyMap())
                        val summary = fourth as OrderSummary
                        val paymentResult = third as GooglePayPaymentResult?
                        val retry = OrderFlowStep(billViewModel, billState, paymentResult, summary, error, 5)
                        return SingleFlatMap(recovered, BillFunction(retry, 19))
                    }
                }
                if (isRestError) {
                    val restError = error as RestError
                    if (restError.errorCode == "E-ORD-0298") {
                        // The overpayment case applies only when no selected items and no custom
                        // splits are present.
                        if (billState.selectedItems.isNullOrEmpty()) {
                            if (billState.customSplits.isNullOrEmpty()) {
                                val paymentError = restError.details?.get("paymentError").toString().toDoubleOrNull()
                                val balanceBefore = restError.details?.get("balanceBefore").toString().toDoubleOrNull()
                                if (paymentError != null && balanceBefore != null) {
                                    val message = restError.message
                                        ?: billViewModel.resources.getString(R.string.error_generic_message)
                                    // Worked example: an amount of 50.0 and a paymentError of
                                    // -12.5 give an overpayment of 12.5 and a remaining amount of
                                    // 37.5.
                                    val overpayment = Math.abs(paymentError)
                                    val payment = Math.abs(paymentError)
                                    val remaining = billState.amount - payment
                                    return Single.error<Any>(
                                        BillUseCase.JourneyError.OverpaymentError(message, overpayment, remaining, error),
                                    )
                                }
                                return Single.error<Any>(error)
                            }
                        }
                    }
                }
                return Single.error<Any>(error)
            }

            else -> {
                // Reached for type 5 and any type not handled above. A present holder value is the
                // recommendation to pay with. An empty holder fails with the error captured in
                // fourth.
                val value = (p1 as ValueHolder<*>).value
                val single: Single<*>
                if (value != null) {
                    val recommendation = value as RecommendationData
                    val summary = third as OrderSummary
                    single = (receiver as BillViewModel)
                        .payBill(first as BillState, second as GooglePayPaymentResult?, recommendation, summary)
                } else {
                    single = Single.error<Any>(fourth as Throwable)
                }
                return single
            }
        }
    }
}
