/*
 * Maps an integer id to one of many small bill-screen actions, so one class can serve as many
 * different function values. The actions cover analytics tracking, reading fields from orders,
 * totals and locations, boolean checks, converting payment items, and switching screens or dialogs
 * on the activity. Each instance fixes its id when built, and every invoke runs only that branch.
 * Ids 2 and 3 work together: case 3 builds a delayed loading-off stream whose tick is mapped
 * through a BillMainActions(2).
 */
package googlepay

import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsTracker
import app.bill.ui.BillMainObserver
import app.bill.ui.BillMainScreen
import app.bill.ui.BillMainView
import app.billing.rxadapters.LambdaAdapter
import app.dialogs.DialogType
import app.error.handling.CurrencyFormatter
import app.model.LineType
import app.model.PaymentItem
import app.placeholder.Placeholder
import app.util2.AppUtils
import app.util.DialogFactory
import bill.BillSplitByPercentFragment
import billitems.BillItem
import bills.split.BillSplitCustomFragment
import callbacks.FragmentCallbacks
import checkin.PermissionGranted
import checkin.LocationPermissionState as PermissionResult
import app.checkout3.CheckoutTotals
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.OrderV4
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import lineitems.LineItemFunctions
import common.ValueHolder
import types.OrderScenario
import splitmode.SplitModePickerDialog

/**
 * The argument is untyped, and each branch casts it to the type it expects, so a wrong type throws
 * ClassCastException. Branches run only for their side effects return Unit. Any id that is not
 * matched, including 0 and anything above 28, falls to the concatenation branch.
 */
class BillMainActions(val id: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        return when (id) {
            1 -> {
                // Any result other than PermissionGranted is reported as denied.
                if ((arg as PermissionResult) is PermissionGranted) {
                    AnalyticsTracker.track("Onboarding_Notification_Perms_Granted")
                } else {
                    AnalyticsTracker.track("Onboarding_Notification_Perms_Denied")
                }
                Unit
            }
            2 -> {
                // The tick value is ignored and the result is always false; case 3 uses this to
                // turn its delayed timer tick into the loading-off value.
                arg as Long
                false
            }
            3 -> {
                val loading = arg as Boolean
                // Loading is shown at once, but cleared only after a short delay
                if (loading) {
                    Observable.just(true)
                } else {
                    // The timer runs on the computation scheduler, so the false arrives off the
                    // calling thread.
                    Observable.timer(200L, TimeUnit.MILLISECONDS, Schedulers.computation()).map(LambdaAdapter(25, BillMainActions(2)))
                }
            }
            4 -> {
                val count = arg as Int
                // Zero and negative counts give false.
                count > 0
            }
            5 -> (arg as OrderV4).status
            6 -> {
                val scenario = (arg as OrderV4).scenario
                // Reports the pay tap, tagged with the order scenario's value.
                AnalyticsTracker.track("Order_Checkout_Pay_Tapped", "scenario" to scenario.value)
                Unit
            }
            7 -> (arg as CheckoutTotals).total
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val paymentItems = arg as List<PaymentItem>
                // Only ITEM lines become bill items. Each total is (price + sum of modifier
                // totals) × quantity; for example, price 5.0 with modifiers 1.0 and 0.5 and
                // quantity 2 gives (5.0 + 1.5) × 2 = 13.0. Null or empty modifiers count as 0.0.
                paymentItems.filter { it.itemType == LineType.ITEM }.map { item ->
                    val modifiers = item.modifiers
                    val description = AppUtils.normalize(modifiers?.joinToString(transform = LineItemFunctions(2)))
                    val modifiersTotal = modifiers?.takeIf { it.isNotEmpty() }?.sumOf { AppUtils.modifierTotal(it) } ?: 0.0
                    BillItem(item.name, description, (item.price + modifiersTotal) * item.quantity, item.quantity, item)
                }
            }
            // True only for lists with two or more elements.
            9 -> (arg as List<*>).size > 1
            10 -> {
                val value = (arg as ValueHolder<*>).value
                // True when the held value is present and contains a non-whitespace character; a
                // value that is not a CharSequence throws ClassCastException.
                value != null && !(value as CharSequence).isBlank()
            }
            11 -> {
                val value = (arg as ValueHolder<*>).value
                // Same test as case 10.
                value != null && !(value as CharSequence).isBlank()
            }
            12 -> {
                val activity = arg as BillMainView as BillMainActivity
                // The picker is shown only while the activity is at least resumed; otherwise the
                // call does nothing, so no fragment transaction is started while the activity is
                // in the background.
                if (activity.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                    // The picker reports back through a BillMainObserver built for this activity.
                    val listener = BillMainObserver(activity, 6)
                    val dialog = SplitModePickerDialog()
                    dialog.listener = listener
                    dialog.show(activity.supportFragmentManager, "SplitModePickerDialog")
                }
                Unit
            }
            13 -> {
                (arg as BillMainView as BillMainActivity).showScreen(BillMainScreen.CHECKOUT)
                Unit
            }
            14 -> {
                (arg as Throwable).printStackTrace()
                Unit
            }
            15 -> {
                (arg as BillMainView as BillMainActivity).showScreen(BillMainScreen.MAIN)
                Unit
            }
            16 -> (arg as Location).id
            17 -> {
                (arg as BillMainView as BillMainActivity).showScreen(BillMainScreen.CHECKOUT)
                Unit
            }
            // The order's id, for the items added to it from the bill.
            18 -> (arg as OrderV4).id
            19 -> {
                val activity = arg as BillMainView as BillMainActivity
                // The dialog always shows a zero balance, formatted in the activity's currency and
                // substituted for the balance placeholder in the message.
                val balance = CurrencyFormatter.format(activity.currencyCode, 0.0)
                activity.showDialog(
                    DialogFactory.createDialog(
                        DialogType.DIALOG_GIFTCARD_NO_BALANCE,
                        null,
                        null,
                        activity.getString(2131886197, Placeholder("balance", balance.toString()))
                    )
                )
                Unit
            }
            20 -> {
                (arg as BillMainView as BillMainActivity).showScreen(BillMainScreen.UNDEFINED)
                Unit
            }
            21 -> {
                (arg as BillMainView as BillMainActivity).showScreen(BillMainScreen.UNDEFINED)
                Unit
            }
            22 -> {
                (arg as BillMainView as BillMainActivity).showScreen(BillMainScreen.SPLIT_BY_ITEM)
                Unit
            }
            23 -> {
                val activity = arg as BillMainView as BillMainActivity
                val fragment = BillSplitByPercentFragment()
                // The percent fragment has its callback set before it is shown; the custom split
                // fragment below gets none.
                fragment.callback = FragmentCallbacks(7)
                fragment.show(activity.supportFragmentManager, "BillSplitByPercentFragment")
                Unit
            }
            24 -> {
                val activity = arg as BillMainView as BillMainActivity
                BillSplitCustomFragment().show(activity.supportFragmentManager, "BillSplitCustomFragment")
                Unit
            }
            25 -> {
                (arg as BillMainView as BillMainActivity).showScreen(BillMainScreen.UNDEFINED)
                Unit
            }
            26 -> {
                (arg as BillMainView as BillMainActivity).showScreen(BillMainScreen.MAIN)
                Unit
            }
            27 -> (arg as OrderV4).scenario
            28 -> {
                val order = arg as OrderV4
                // Only tab orders yield their id; orders in any other scenario yield a holder
                // whose value is null.
                ValueHolder(if (order.scenario == OrderScenario.TAB) order.id else null)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val observables = (arg as List<Observable<*>>).toTypedArray()
                Observable.concatArray(*observables)
            }
        }
    }
}
