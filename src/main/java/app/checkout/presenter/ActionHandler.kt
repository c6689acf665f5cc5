/*
 * Builds one callback whose `kind` picks the work to do on the value it receives: show an error on
 * an error view (0), dispatch a stamp earn action (1), show a bill screen error (2), or open a
 * product (any other kind). `argument`, `first` and `second` hold the data for the chosen case,
 * and `invoke` casts them to the types that case expects, so a mismatched pairing fails with a
 * ClassCastException.
 */
package app.checkout.presenter

import app.awards.redeem.EarnType
import app.awards.redeem.StampViewModel
import app.misc.BootUiAction
import app.bill.ui.BillMainPresenter
import app.bill.ui.BillMainView
import app.preorder3.RecommendationChoice
import app.presenter.ErrorView
import recommendation.RecommendationState
import app.session.Product
import ui.simpleproduct.ProfileItem
import common.ValueHolder
import viewbill.ViewBillPresenter as AwardsViewModel
import wallet.model.LoyaltyProgramType
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.dorvono.peppersdk.model.awards.Award
import com.dorvono.peppersdk.model.error.RestError

// Shared callback; `kind` selects which of the handlers below runs.
class ActionHandler(
    val argument: Int,
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any, Any> {

    /**
     * Fixes kind 1, with the view model as `first` and the earn type as `second`.
     */
    constructor(argument: Int, viewModel: StampViewModel, earnType: EarnType) : this(argument, 1, viewModel, earnType)

    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> {
                val view = value as ErrorView
                // Uses the throwable's message, or the string resource with id `argument` when the
                // message is null.
                view.showError((first as Throwable).message ?: (second as AwardsViewModel).resourceManager.getString(argument))
                Unit
            }
            1 -> {
                val award = value as Award
                val isStamp = award.awardType == LoyaltyProgramType.STAMP_CARD
                val pointsValue = if (isStamp) award.pointsValue.toInt() else 0
                // Non-stamp awards count as 0 points, so with `argument` 0 they give false; a
                // stamp award worth 5.0 against `argument` 5 also gives false.
                val checked = argument != pointsValue
                (first as StampViewModel).dispatch(BootUiAction(second as EarnType, checked, 3))
                Unit
            }
            2 -> {
                val view = value as BillMainView
                // Same fallback as kind 0: the RestError's message, else the string resource
                // `argument`.
                val message = (first as RestError).message ?: (second as BillMainPresenter).resourceManager.getString(argument)
                (view as BillMainActivity).showError(message)
                Unit
            }
            else -> {
                val holder = value as ValueHolder<*>
                val profileItem = first as ProfileItem
                val choice = holder.value as RecommendationChoice
                val state = if (profileItem.showsRecommendations) RecommendationState.RECOMMENDATION else RecommendationState.SIMPLE_PROD_DETAILS
                // Unlike the other cases, this one returns whatever `openProduct` returns rather
                // than Unit.
                profileItem.navigator.openProduct(second as Product, argument, state, false, choice)
            }
        }
    }
}
