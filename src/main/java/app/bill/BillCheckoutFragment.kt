package app.bill

import app.bill.ui.BillMainPresenter
import app.ui.FragmentRefreshable
import app.ui.ScreenHost
import common.ValueHolder
import binding.FragmentBillCheckoutBinding
import checkout.GiftCardOrderResult
import googlepay.BillMainActions
import io.reactivex.Completable

/**
 * Refresh registration follows the resume/pause cycle, so this fragment is only registered while
 * resumed.
 */
class BillCheckoutFragment : BillMainView<BillView, BillBasePresenter, FragmentBillCheckoutBinding>(), BillView, FragmentRefreshable {


    private val tag = "BillCheckoutFragment"

    override fun getScreenTag(): String {
        return tag
    }

    override fun onViewReady() {
        super.onViewReady()
        screenController().bindToolbar(requireBinding().toolbar)
        requirePresenter().attachView(this as app.ui.ScreenHost)
    }

    /** Takes the bill's payment presenter from the bill activity's fragment component. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        val component = dagger.hilt.android.internal.managers.FragmentComponentManager(this).generatedComponent() as app.di.FragmentComponent
        attachPresenter(component.provider11.get() as BillBasePresenter)
    }

    override fun getRightAction(): ((Any) -> Unit)? {
        return null
    }

    override fun onPause() {
        super.onPause()
        // Pairs with register in onResume.
        refreshRegistry().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        refreshRegistry().register(this)
    }


    override val leftAction: ((Any) -> Unit)?
        get() = null

    override fun onPaymentResult(result: GiftCardOrderResult) {
        // Assumes a BillPresenter whose parent is a BillMainPresenter; anything else throws
        // ClassCastException.
        val parent = (requirePresenter() as BillPresenter).parentPresenter as BillMainPresenter
        val billUseCase = parent.billUseCase
        // Done once either the payment or the order has already completed
        if (billUseCase.paymentCompletion?.hasComplete() == true || billUseCase.orderCompletion?.hasComplete() == true) {
            parent.dispatch(BillMainActions(25))
        } else {
            parent.dispatch(BillMainActions(26))
        }
    }

    override fun getPaymentCompletable(): Completable {
        return requirePresenter().payBill().onErrorComplete()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requirePresenter().detachView()

        // Empty holders are pushed for offer, coupon and tip when the view goes, so subscribers
        // see none selected after it.
        val billUseCase = (requirePresenter() as BillPresenter).billUseCase
        billUseCase.selectedOfferSubject.onNext(ValueHolder(null))
        billUseCase.couponSubject.onNext(ValueHolder(null))
        billUseCase.tipSubject.onNext(ValueHolder(null))

    }

    @get:JvmName("titleText")
    private val title by lazy {
        "BillCheckoutFragment - 13"
    }

    override fun getTitle(): String {
        return title
    }

    private val fragment = this


    override fun getPresenter(): ScreenHost {
        return fragment
    }

}
