/*
 * Bundles unrelated two-argument operations behind one function type, with the branch picking the
 * operation and the casts of target and both arguments. Branch 0 sets a custom tip and returns
 * Unit. Branch 1 returns a copied Award, branch 7 a label string and branch 8 a Boolean. Branch 9
 * returns an Int ordering for split-bill items. Branches 2 to 6, and every number above 9, fall
 * through and throw IllegalArgumentException.
 */
package app.basket.suggestions

import androidx.lifecycle.LifecycleOwner

import com.elnono.tenants.tenantname.R
import app.awards.redeem.StampViewModel
import app.bill.presenter.BillSplitByItemFragment
import app.billing.rxadapters.ResourceViewModel
import app.checkout3.SplittableOrderItem
import app.core2.LocationSource
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext.Element
import app.menu.filter.DeliveryOption
import app.menu.filter.OrderHelper
import types.OrderScenario
import common.ValueHolder
import app.tipping.TipScheme
import checkout.CheckoutTip
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.dorvono.peppersdk.model.awards.Award
import com.dorvono.peppersdk.model.events.Action
import com.dorvono.peppersdk.model.events.ActionType
import com.dorvono.peppersdk.model.order.OrderV4
import com.stripe.android.model.PaymentMethod
import com.stripe.android.view.CardFormView
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardNumberEditText

class DispatchingFunction2(private val branch: Int, private val target: Any) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any? = when (branch) {
        0 -> { val next = a as Double; val text = b as String; 
            (target as BasketFragment<*, *, *>).presenter.setSort(CheckoutTip(next, TipScheme.ABSOLUTE, text))
            Unit
        }
        1 -> { val stampingResult = a as Award; val originalAward = b as Award; 
            val r = target as StampViewModel
            // Going through JSON with the target's Gson makes a separate Award, so updating points
            // leaves the original award untouched.
            val json = r.gson.get().toJson(originalAward)
            val award = r.gson.get().fromJson(json, Award::class.java)
            award.updatePoints(stampingResult.points)
            award
        }
        // The second argument is only cast; the label depends solely on the selected slot, and a
        // null slot falls back to the generic preorder string.
        7 -> { val opt = a as ValueHolder<DeliveryOption?>; b as List<*>
            val r = target as PreOrderOC2Activity
            val slot = opt.value
            if (slot != null) OrderHelper.getDeliveryTimeLabel(slot, r.resourceProvider(), r.formatSettings(), r.orderState().preparationMinutes())
            else r.resourceProvider().getString(R.string.menu_time_preorder)
        }
        8 -> { val action = a as Action; val order = b as OrderV4; val x = target as ResourceViewModel
            (((action.actionType == ActionType.TYPE_ORDER_USER_BILLED && x.configDataManager.handlesUserBilled()) || (action.actionType == ActionType.TYPE_ORDER_COMPLETED && x.configDataManager.handlesOrderCompleted())) && order.scenario!=OrderScenario.PAYATPOS)
        }
        9 -> { val it = a as SplittableOrderItem; val other = b as SplittableOrderItem; target as BillSplitByItemFragment
             // The ordering puts items claimed by the current user first, then unclaimed items,
             // then items claimed by others. For example, mine against unclaimed gives -1, and
             // unclaimed against another user's gives -1.
             if (it.claimedBy?.userId == target.analyticsName && other.claimedBy?.userId != target.analyticsName) -1 // the current user's items first
              else if (it.claimedBy?.userId != target.analyticsName && other.claimedBy?.userId == target.analyticsName) 1
              else if (it.claimedBy != null && other.claimedBy == null) 1 // unclaimed items before those claimed by others
              else if (it.claimedBy == null && other.claimedBy != null) -1
              else 0 // Leave as is
        }
        else -> throw IllegalArgumentException("branch $branch")
    }
}
