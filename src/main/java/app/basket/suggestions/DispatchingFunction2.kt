package app.basket.suggestions

import androidx.lifecycle.LifecycleOwner

import com.elnono.tenants.tenantname.R
import app.awards.redeem.StampViewModel
import app.bill.presenter.BillSplitByItemFragment
import app.billing.rxadapters.ResourceViewModel
import app.checkout3.SplittableOrderItem
import app.core2.CheckBoxBase
import app.core2.ChildNode
import app.core2.LocationSource
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.flow.internal.SafeCollector
import app.coroutine.internal.ContinuationMarker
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
import com.stripe.android.customersheet.util.CustomerSheetUtilsKt
import com.stripe.android.model.PaymentMethod
import com.stripe.android.view.CardFormView
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CardWidgetViewModel

/**
 * The branch selects the behaviour, and target is cast to a different type in each branch.
 */
class DispatchingFunction2(private val branch: Int, private val target: Any) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any? = when (branch) {
        // The entered amount is always treated as an absolute tip, not a percentage.
        0 -> { val next = a as Double; val text = b as String; 
            (target as BasketFragment).presenter.setSort(CheckoutTip(next, TipScheme.ABSOLUTE, text))
            Unit
        }
        1 -> { val stampingResult = a as Award; val originalAward = b as Award; 
            val r = target as StampViewModel
            val json = r.gson.get().toJson(originalAward)
            val award = r.gson.get().fromJson(json, Award::class.java)
            // The returned award carries the points from the stamping result.
            award.updatePoints(stampingResult.points)
            award
        }
        2 -> { val method = a as PaymentMethod; val paymentMethod = b as PaymentMethod; CustomerSheetUtilsKt.a(target as PaymentMethod, method, paymentMethod) }
        3 -> { val l = a as LifecycleOwner; val vm = b as CardWidgetViewModel; CardFormView.b(target as CardFormView, l, vm) }
        4 -> { val l = a as LifecycleOwner; val vm = b as CardWidgetViewModel; CardInputWidget.j(target as CardInputWidget, l, vm) }
        5 -> { val l = a as LifecycleOwner; val vm = b as CardWidgetViewModel; CardMultilineWidget.k(target as CardMultilineWidget, l, vm) }
        6 -> { val l = a as LifecycleOwner; val vm = b as CardWidgetViewModel; CardNumberEditText.d(target as CardNumberEditText, l, vm) }
        7 -> { val opt = a as ValueHolder<DeliveryOption?>; b as List<*>
            val r = target as PreOrderOC2Activity
            val slot = opt.value
            // With no slot chosen, the generic preorder label is shown. The list argument is only
            // cast, never read.
            if (slot != null) OrderHelper.getDeliveryTimeLabel(slot, r.resourceProvider(), r.formatSettings(), r.orderState().timeZone())
            else r.resourceProvider().getString(R.string.menu_time_preorder)
        }
        // This is true only for billed or completed events that the config handles, and never for
        // PAYATPOS orders.
        8 -> { val action = a as Action; val order = b as OrderV4; val x = target as ResourceViewModel
            (((action.actionType == ActionType.TYPE_ORDER_USER_BILLED && x.configDataManager.handlesUserBilled()) || (action.actionType == ActionType.TYPE_ORDER_COMPLETED && x.configDataManager.handlesOrderCompleted())) && order.scenario!=OrderScenario.PAYATPOS)
        }
        // A negative result sorts a before b. Order: the current user's items, then unclaimed
        // items, then items claimed by others.
        9 -> { val it = a as SplittableOrderItem; val other = b as SplittableOrderItem; target as BillSplitByItemFragment
             if (it.claimedBy?.userId == target.analyticsName && other.claimedBy?.userId != target.analyticsName) -1 // the current user's items first
              else if (it.claimedBy?.userId != target.analyticsName && other.claimedBy?.userId == target.analyticsName) 1
              else if (it.claimedBy != null && other.claimedBy == null) 1 // unclaimed items before those claimed by others
              else if (it.claimedBy == null && other.claimedBy != null) -1
              else 0 // Leave as is
        }
        else -> { val i = a as Int; val context = b as Element; val key = context.key; val r = target as SafeCollector
             // This is a fold step over context elements, where i is the running count. Elements
             // are matched to the collector's by key.
             val collected = r.collectContext.get(key)
             if (key === Job.instance) {
                 // the emitting job must descend from the collector's job, skipping scope coroutines
                 val collectJob = collected as CheckBoxBase?
                 var current = context as CheckBoxBase?
                 var emissionParent: CheckBoxBase? = null
                 // Walk up the parent chain past ContinuationMarker entries. Stop at the
                 // collector's job or at the first element that is not a marker.
                 while (current != null) {
                     if (current === collectJob || current !is ContinuationMarker) {
                         emissionParent = current
                         break
                     }
                     val handle = LocationSource.parentField.get(current) as ChildNode?
                     current = handle?.parent
                 }
                 // An emission parent other than the collector's job means the emit came from a
                 // different coroutine.
                 if (emissionParent !== collectJob) {
                     throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionParent, expected child of $collectJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                 }
                 // A job counts only when the collector had one under this key.
                 if (collectJob != null) i + 1 else i
             } else {
                 // Any other element that is not the very same instance as the collector's forces
                 // the result to Int.MIN_VALUE.
                 if (context !== collected) Int.MIN_VALUE else i + 1
             }
        }
    }
}
