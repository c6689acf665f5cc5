package app.checkout

import app.api.OrdersApi
import app.api2.ErrorMapper
import com.dorvono.peppersdk.model.common.OperationResult
import com.dorvono.peppersdk.model.error.RestError
import com.dorvono.peppersdk.model.order.OrderV4
import handlers.ResponseHandler
import io.reactivex.Single
import sdk.PepperSdk
import java.util.concurrent.TimeUnit

/**
 * Builds the REST services of the SDK and turns the backend's asynchronous operations into their
 * results: an order-changing call answers with an [OperationResult], which is polled at
 * operations/{id} until it is DONE, and the order it names is then fetched.
 */
class OrderServices(private val pepperSdk: PepperSdk) {

    fun <T> create(service: Class<T>): T = pepperSdk.api(service)

    /** An HTTP failure becomes the [RestError] of its body (see [ErrorMapper.unwrapHttpError]); others stay as they are. */
    fun parseError(error: Throwable): Throwable = ErrorMapper.unwrapHttpError(error)

    /**
     * The order the operation produced, once it is DONE. An operation that ends in ERROR fails with
     * a [RestError] carrying its error code, message and data. Every failure passes through [handler].
     */
    fun unwrap(result: OperationResult, handler: ResponseHandler): Single<OrderV4> =
        awaitDone(result)
            .flatMap { done -> pepperSdk.fetchOrder(done.resultId) }
            .onErrorResumeNext { error: Throwable -> Single.error(handler.handle(error)) }

    /** Polls after the operation's eta until its status is no longer PENDING. */
    private fun awaitDone(result: OperationResult): Single<OperationResult> = when (result.statusValue) {
        STATUS_DONE -> Single.just(result)
        STATUS_PENDING -> create(OrdersApi::class.java).getOperation(result.id)
            .delaySubscription(result.etaMs, TimeUnit.MILLISECONDS)
            .flatMap { next -> awaitDone(next) }
        else -> Single.error(RestError(0, result.errorMessage, result.errorCode, result.errorData as Map<String, Any>?))
    }

    private companion object {
        const val STATUS_PENDING = 1
        const val STATUS_DONE = 3
    }
}

/** The REST services of the repository's SDK. */
val PepperRepository.serviceFactory: OrderServices
    get() = OrderServices(pepperSdk)
