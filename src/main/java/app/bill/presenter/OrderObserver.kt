/*
 * Observes OrderV4 values and ignores every item, error and completion it receives.
 */
package app.bill.presenter

import com.dorvono.peppersdk.model.order.OrderV4
import io.reactivex.observers.DisposableObserver

class OrderObserver : DisposableObserver<OrderV4>() {
    override fun onNext(t: OrderV4) {}

    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
