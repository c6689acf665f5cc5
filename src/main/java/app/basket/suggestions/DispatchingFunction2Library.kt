/*
 * Works as a two-argument function whose branch is fixed when it is built. Branches 2 to 6 cast a,
 * b and target and pass them to one static library function each. Every other branch value takes a
 * as a running count and b as a context element, and checks that element against the same key in
 * the collectContext of the SafeCollector target. It returns the count plus one when the element
 * matches, or Int.MIN_VALUE when it does not. For the Job key, it first walks the job's parent
 * chain and throws when the emission does not come from the collector's job.
 */
package app.basket.suggestions

import androidx.lifecycle.LifecycleOwner
import app.core2.CheckBoxBase
import app.core2.ChildNode
import app.core2.LocationSource
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.flow.internal.SafeCollector
import app.coroutine.internal.ContinuationMarker
import com.stripe.android.customersheet.util.CustomerSheetUtilsKt
import com.stripe.android.model.PaymentMethod
import com.stripe.android.view.CardFormView
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CardWidgetViewModel

/**
 * Library branches of the DispatchingFunction2 lambda group: Stripe's customer sheet and card
 * widget view-model bindings, and kotlinx.coroutines' SafeCollector context check, which R8
 * merged into the app's DispatchingFunction2. The libraries carry their own copies; the app's
 * branches are in DispatchingFunction2.kt. Left out of the build.
 */
class DispatchingFunction2Library(private val branch: Int, private val target: Any) : (Any?, Any?) -> Any? {
    /**
     * Every branch value other than 2 to 6 falls into the else arm, not just one spare value. A
     * wrongly typed argument throws ClassCastException.
     */
    override fun invoke(a: Any?, b: Any?): Any? = when (branch) {
        2 -> { val method = a as PaymentMethod; val paymentMethod = b as PaymentMethod; CustomerSheetUtilsKt.a(target as PaymentMethod, method, paymentMethod) }
        3 -> { val l = a as LifecycleOwner; val vm = b as CardWidgetViewModel; CardFormView.b(target as CardFormView, l, vm) }
        4 -> { val l = a as LifecycleOwner; val vm = b as CardWidgetViewModel; CardInputWidget.j(target as CardInputWidget, l, vm) }
        5 -> { val l = a as LifecycleOwner; val vm = b as CardWidgetViewModel; CardMultilineWidget.k(target as CardMultilineWidget, l, vm) }
        6 -> { val l = a as LifecycleOwner; val vm = b as CardWidgetViewModel; CardNumberEditText.d(target as CardNumberEditText, l, vm) }
        else -> { val i = a as Int; val context = b as Element; val key = context.key; val r = target as SafeCollector
             // This is the element that the collector's context holds under the same key, or null
             // when it holds none.
             val collected = r.collectContext.get(key)
             if (key === Job.instance) {
                 // the emitting job must descend from the collector's job, skipping scope coroutines
                 val collectJob = collected as CheckBoxBase?
                 var current = context as CheckBoxBase?
                 var emissionParent: CheckBoxBase? = null
                 // The walk stops at collectJob, at the first context that is not a
                 // ContinuationMarker, or at null when a marker's parent handle is missing. Each
                 // step moves up to the parent read through parentField.
                 while (current != null) {
                     if (current === collectJob || current !is ContinuationMarker) {
                         emissionParent = current
                         break
                     }
                     val handle = LocationSource.parentField.get(current) as ChildNode?
                     current = handle?.parent
                 }
                 // For example, take a marker whose parent is collectJob: the walk reaches
                 // collectJob and passes. If the walk stops at any other context, the message
                 // names both that context and the expected job.
                 if (emissionParent !== collectJob) {
                     throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionParent, expected child of $collectJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                 }
                 // A Job counts as a matched element only when the collector has one. With none,
                 // the walk must have ended at null, and i passes through unchanged.
                 if (collectJob != null) i + 1 else i
             } else {
                 // For any other key, an identical element adds one, so i = 2 gives 3. Any
                 // difference, including a key the collector lacks, gives Int.MIN_VALUE.
                 if (context !== collected) Int.MIN_VALUE else i + 1
             }
        }
    }
}
