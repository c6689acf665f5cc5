/*
 * Handles the split screen's two button clicks, with caseIndex choosing the action. Case 0
 * switches the selection between empty and every available item's ids, logging which way it went.
 * Any other index takes the current selection once and passes it to ClaimRequestLambda case 0,
 * which fails on an empty list. That subscription is kept in the presenter's disposables.
 */
package app.bill.presenter

import android.view.View
import app.analytics.AnalyticsTracker
import app.checkout3.CheckoutStepFunction
import app.checkout3.SplittableOrderItem
import checkin.CallbackAdapter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Completable

class ClaimClickListener(private val fragment: BillSplitByItemFragment, private val caseIndex: Int) : View.OnClickListener {

    override fun onClick(p0:View){val fragment = fragment
        when (caseIndex) {
        0 -> {
            val presenter = fragment.presenter as BillSplitByItemViewModel
            val subject = presenter.dataSubject
            // Clears the selection when something is selected, else selects every available item.
            if (!subject.value.isNullOrEmpty()) {
                AnalyticsTracker.logEvent("Order_Item_Split_Claim_None_Tapped")
                subject.onNext(emptyList())
            } else {
                AnalyticsTracker.logEvent("Order_Item_Split_Claim_Remaining_Tapped")
                // Only available items count, and a null items value yields an empty selection.
                val claimedList = presenter.itemsStream.value.orEmpty()
                    .filter(SplittableOrderItem::available)
                    .flatMap(SplittableOrderItem::relatedIds)
                subject.onNext(claimedList)
            }
            Unit
        }
        else -> {
            val presenter = fragment.presenter as BillSplitByItemViewModel
            // take(1) with singleOrError turns the selection into a single list, so one tap
            // submits once and later selection changes do not resubmit; success runs
            // BillSplitAction case 1 and errors go to the CallbackAdapter.
            val cancelled = presenter.dataSubject
                .take(1L)
                .singleOrError()
                .flatMapCompletable { ids: List<String> -> ClaimRequestLambda(presenter, 0).invoke(ids) as Completable }
                .subscribe(BillSplitAction(presenter, 1), CallbackAdapter(2, CheckoutStepFunction(23)))
            (presenter.disposables as CompositeDisposable).add(cancelled)
        }
    }}
}
