package extras

import com.dorvono.peppersdk.model.events.Action
import com.dorvono.peppersdk.model.events.ActionType
import com.elnono.tenants.tenantname.R

/** Title of the details screen of [action]: credits and rewards share one, payments have their own. */
fun getActionTitleRes(action: Action): Int = when (action.actionType) {
    ActionType.TYPE_LOYALTY_EARNED, ActionType.TYPE_REWARD_EARNED -> R.string.title_credit_details
    ActionType.TYPE_PURCHASE -> R.string.title_payment_details
    else -> R.string.title_transaction_details
}
