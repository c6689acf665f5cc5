/*
 * Packs many small callbacks into one function object, where the action code fixed at construction
 * picks how the single argument is cast and used. Some codes answer questions about stacks, lists,
 * tab values or focused products, or map a menu to its parts. Others log or print a throwable,
 * change a view, or open a dialog on the pre-order activity. Codes that compute something return
 * that value, and the rest fall through to Unit. Codes not matched above treat the argument as a
 * list of awards and filter it by date.
 */
package app.preorder.handlers

import app.analytics.AnalyticsTracker

import android.widget.TextView

import app.award.view.AwardStampView

import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.dorvono.peppersdk.model.awards.Award

import app.dialogs.DialogType
import app.error.handling.CurrencyFormatter
import app.menu.filter.HierarchicalMenuPart
import app.menu.filter.ProductToFocus
import app.preorder2.CategoryTab
import app.placeholder.Placeholder
import app.util.DialogFactory
import app.util2.AppUtils

import java.util.Calendar
import java.util.Stack
import app.preorder.handlers.Destination as Screen

import kotlin.jvm.functions.Function1

class PreOrderPredicateHandler(
    val action: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (action) {
            // This only casts; an argument of another type throws ClassCastException.
            0 -> return p1 as ProductToFocus

            1 -> {
                val stack = p1 as Stack<*>
                // True only for exactly one element: sizes 0 and 2 both give false.
                return stack.isNotEmpty() && stack.size == 1
            }

            // An empty stack gives UndefinedDestination rather than null.
            2 -> return (p1 as Stack<Screen>).lastOrNull() ?: UndefinedDestination

            3 -> {
                val error = p1 as Throwable
                timber.log.Timber.e(error, null)
            }

            4 -> {
                val error = p1 as Throwable
                timber.log.Timber.e(error, "Fatal fail during finding product to show")
            }

            5 -> {
                val activity = p1 as PreOrderOC2Activity
                activity.showOrQueueDialog(
                    DialogFactory.createDialog(DialogType.DIALOG_PREORDER_BASKET_INVALIDATED, null, null, null)
                )
            }

            6 -> {
                val activity = p1 as PreOrderOC2Activity
                val dialog = DialogFactory.createDialog(DialogType.DIALOG_ORDERING_DISABLED, null, null, null)
                dialog.buttonOneText = activity.localizedContext().getString(R.string.general_button_ok)
                activity.showOrQueueDialog(dialog)
            }

            7 -> {
                val activity = p1 as PreOrderOC2Activity
                activity.showOrQueueDialog(
                    DialogFactory.createDialog(DialogType.DIALOG_FOCUSED_PRODUCT_UNAVAILABLE, null, null, null)
                )
            }

            8 -> {
                val activity = p1 as PreOrderOC2Activity
                val type = DialogType.DIALOG_GIFTCARD_NO_BALANCE
                // The balance shown is a zero amount, formatted with the activity's currency.
                val balance = CurrencyFormatter.format(activity.currency(), 0.0)
                activity.showOrQueueDialog(
                    DialogFactory.createDialog(
                        type,
                        null,
                        null,
                        activity.getString(
                            R.string.giftcard_no_balance,
                            Placeholder("balance", balance.toString())
                        )
                    )
                )
            }

            9 -> {
                val activity = p1 as PreOrderOC2Activity
                AnalyticsTracker.logEvent("Order_Expiry_Dialog_Shown")
                val dialog = DialogFactory.createDialog(
                    DialogType.DIALOG_ERROR,
                    null,
                    activity.localizedContext().getString(R.string.order_expiry_title),
                    activity.localizedContext().getString(R.string.order_expiry_message)
                )
                dialog.buttonOneListener = DialogButtonListener(activity, 1)
                // The dialog is not cancelable, so it closes only through its first-button
                // listener.
                dialog.isCancelable = false
                activity.showOrQueueDialog(dialog)
            }

            // True only while the focused product is not yet consumed.
            10 -> return (p1 as ProductToFocus).consumed.not()

            11 -> return AppUtils.isVisible(p1 as TextView)

            12 -> {
                val view = p1 as TextView
                // Zero alpha makes the text invisible while the view still takes up its layout
                // space.
                view.alpha = 0f
            }

            13 -> (p1 as AwardStampView).refresh()

            // These codes only print the throwable's stack trace and do not go through Timber.
            14, 16, 19, 20, 23, 24, 26 -> (p1 as Throwable).printStackTrace()

            15, 17 -> return (p1 as List<*>).isNotEmpty()

            18 -> return (p1 as List<*>).count()

            21 -> return (p1 as CategoryTab) == CategoryTab.CATEGORIES

            22, 28 -> {
                val error = p1 as Throwable
                timber.log.Timber.e(error, null)
            }

            // True for two or more elements.
            25 -> return (p1 as List<*>).count() > 1

            27 -> {
                val menu = p1 as List<HierarchicalMenuPart>
                // Example: two parts holding 2 and 3 menu parts give one list of 5, in their
                // original order.
                return menu.flatMap { it.menuParts }
            }

            else -> {
                val awards = p1 as List<Award>
                // One reading of the current time is shared by every award, so all awards are
                // judged against the same moment.
                val nowCalendar = Calendar.getInstance()

                return awards.filter { award ->
                    val startDate = award.dateTimeRestriction?.startCalendar
                    // The expiry Date is converted into a Calendar so it can be compared with the
                    // other Calendars.
                    val expiryDate = award.expiryDate?.let { date ->
                        Calendar.getInstance().also { calendar ->
                            calendar.time = date
                        }
                    }
                    when {
                        // Example: an award with no dates is kept. An award with only a start is
                        // kept once now is at or past the start. An award with an expiry is
                        // dropped once now reaches the expiry, so an expiry equal to now drops it.
                        // A missing start compares now with itself, which always passes.
                        startDate != null || expiryDate != null -> {
                            when {
                                expiryDate != null -> {
                                    (nowCalendar >= (startDate ?: nowCalendar)) &&
                                            (expiryDate > nowCalendar)
                                }

                                else -> nowCalendar >= (startDate ?: nowCalendar)
                            }
                        }

                        else -> true
                    }
                }
            }
        }

        return Unit
    }
}

/** The tenant config whose currency code the activity's amounts are shown in. */
private fun PreOrderOC2Activity.currency(): app.analytics.TenantConfig = preOrderUseCase.configDataManager
