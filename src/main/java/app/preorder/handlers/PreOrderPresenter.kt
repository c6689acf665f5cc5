package app.preorder.handlers

import app.analytics.TenantConfig
import app.base.BasePresenter
import app.menu.filter.ProductToFocus
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase.JourneyError
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Presenter of the pre-order activity: the stack of destinations it shows (the root first), the
 * products the menu is asked to focus, and the journey errors to report.
 */
class PreOrderPresenter(val useCase: PreOrderUseCase, val configData: TenantConfig) : BasePresenter() {

    val backstack: BehaviorSubject<MutableList<Destination>> = BehaviorSubject.createDefault(mutableListOf())

    val screenSubject: PublishSubject<ProductToFocus> = PublishSubject.create()

    /** Tag of this presenter's log lines. */
    fun logTag(): String? = TAG

    /** Reports [error] on the use case's error stream, which the activity shows. */
    fun handleJourneyError(error: JourneyError) {
        useCase.errors.onNext(error)
    }

    companion object {
        private const val TAG = "PreOrderPresenter"

        /** Puts [screen] on top of [presenter]'s stack and emits the new stack. */
        @JvmStatic
        fun pushScreen(presenter: PreOrderPresenter, screen: Destination) {
            synchronized(presenter.backstack) {
                val stack = presenter.backstack.value ?: mutableListOf()
                stack.add(screen)
                presenter.backstack.onNext(stack)
            }
        }
    }
}
