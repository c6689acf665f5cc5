/*
 * Handles taps on the bill screen's views. The constructor's type picks one action for each
 * listener instance. Most branches act on the activity: they toggle the items list through its
 * expandedSubject, finish it, or call its presenter, cast to BillMainPresenter, to refresh, close,
 * close an empty tab or leave the tab. The close-empty-tab branch builds an Rx Completable that
 * updates the order off the main thread and shows a loader while the update runs. Prompt choices
 * are also reported through AnalyticsTracker.
 */
package app.bill.ui

import app.bill.ui.BillMainPresenter as BillMainPresenterImpl
import adapters.FunctionConsumer
import android.view.View
import app.api.OrdersApi
import app.locations2.OrderCallbacks
import checkout.BillModelAction
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.dorvono.peppersdk.model.order.UpdateOrderRequest
import functions.CombinedFunction
import handlers.ErrorTransformer
import handlers.LoaderStartCallback
import handlers.LoaderStopAction
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import app.analytics.AnalyticsTracker
import mappers.ResponseMappers
import app.sdk.ApiClientFunction
import app.repository.RepositoryAction
import rx.LambdaConsumer
import androidx.core.view.children
import androidx.core.view.isVisible

/**
 * A type with no branch below falls through to finishing the activity, the same as types 3 and 6.
 */
internal class BillMainClickListener(private val activity: BillMainActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (type) {
            0 -> {
                with(activity) {
                    // Expands only when the subject holds exactly false and at least one item view
                    // is visible, and collapses when it holds true. For example, false with no
                    // visible children, or a null value, leaves the subject untouched.
                    if (expandedSubject.value == false && binding.itemsContainer.children.any { it.isVisible }) {
                        expandedSubject.onNext(true)
                    } else if (expandedSubject.value == true) {
                        expandedSubject.onNext(false)
                    }
                }
            }
            1 -> {
                with(activity) {
                    expandedSubject.onNext(false)
                }
            }
            2 -> {
                with(activity) {
                    presenter.refresh()
                }
            }
            3 -> {
                with(activity) {
                    finish()
                }
            }
            4 -> {
                with(activity) {
                    finish()
                    // finish() returns normally, so the event is still logged after the activity
                    // is asked to close.
                    AnalyticsTracker.logEvent("Close_Empty_Tab_Prompt_Keep_Chosen")
                }
            }
            5 -> {
                with(activity) {
                    with(presenter as BillMainPresenterImpl) {
                        // The loader is created first, but only the branch that performs the
                        // update attaches it. A missing order id or a tab that cannot be closed
                        // therefore fails without starting the loader.
                        val loader = loadingManager.createLoader(2131887272)
                        val orderId = billUseCase.orderId
                        // A null order id and a false canCloseTab both become an immediate
                        // IllegalArgumentException. Both reach the same error consumer at the
                        // subscribe call, and no request is made.
                        val completable: Completable = if (orderId == null) {
                            Completable.error(IllegalArgumentException())
                        } else if (billUseCase.canCloseTab()) {
                            val repository = billUseCase.orderRepository
                            val apiClient = repository.apiClient
                            // The update runs on the io scheduler and delivers its results on the
                            // main thread. onErrorResumeNext sits before doOnComplete, so
                            // RepositoryAction runs only if the stream still completes after
                            // OrderCallbacks has handled an error.
                            val updated = apiClient.createService(OrdersApi::class.java)
                                .updateOrder(orderId, UpdateOrderRequest(false))
                                .flatMap(CombinedFunction(20, ApiClientFunction(apiClient, 0), ResponseMappers.DEFAULT))
                                .ignoreElement()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorResumeNext(OrderCallbacks(10))
                                .doOnComplete(RepositoryAction(repository, 2))
                            val errorHandler = repository.errorHandler
                            // Shows the loader on subscribe and hides it when the call finishes
                            val started = AtomicBoolean(false)
                            // The same started flag instance is passed to both the start callback
                            // and the stop action, so the two share its state.
                            val tracked = updated
                                .doOnSubscribe(LambdaConsumer(20, LoaderStartCallback(started, loader, 0)))
                                .doFinally(LoaderStopAction(started, loader, 0))
                            (ErrorTransformer(errorHandler, false).apply(tracked) as Completable)
                                .doOnComplete(BillModelAction(billUseCase, 0))
                        } else {
                            Completable.error(IllegalArgumentException())
                        }
                        disposables.add(
                            completable.subscribe(PresenterAction(this, 0), FunctionConsumer(29, PresenterErrorCallback(this, 4)))
                        )
                    }
                    // Logged as soon as the close is requested: before the update finishes, and
                    // even when the completable is an immediate error.
                    AnalyticsTracker.logEvent("Close_Empty_Tab_Prompt_Close_Chosen")
                }
            }
            6 -> {
                with(activity) {
                    finish()
                }
            }
            7 -> {
                with(activity) {
                    presenter.close()
                    AnalyticsTracker.logEvent("Close_Tab_Prompt_Close_Chosen")
                }
            }
            8 -> {
                with(activity) {
                    finish()
                    AnalyticsTracker.logEvent("Close_Tab_Prompt_Keep_Chosen")
                }
            }
            9 -> {
                with(activity) {
                    // Here the event is logged before leaving starts, whereas the close branches
                    // log after acting.
                    AnalyticsTracker.logEvent("Order_Summary_Done_Leave_Tapped")
                    with(presenter as BillMainPresenterImpl) {
                        val loader = loadingManager.createLoader(2131887282)
                        // leaveTab is given the loader itself, and the subscription is kept in the
                        // presenter's disposables.
                        disposables.add(
                            billUseCase.leaveTab(loader)
                                .subscribe(PresenterAction(this, 2), ErrorConsumer(3, PresenterErrorCallback(this, 6)))
                        )
                    }
                }
            }
            else -> {
                with(activity) {
                    finish()
                }
            }
        }
    }
}

/** Loads the bill again; the bill activity's presenter is always a [BillMainPresenter]. */
private fun app.base.BasePresenter.refresh(): Unit = (this as BillMainPresenterImpl).refresh()

/** Closes the user's tab; the bill activity's presenter is always a [BillMainPresenter]. */
private fun app.base.BasePresenter.close(): Unit = (this as BillMainPresenterImpl).close()
