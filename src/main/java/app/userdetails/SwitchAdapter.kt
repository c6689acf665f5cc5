/*
 * Adapts a single object to four callback interfaces used by Rx streams and Play services tasks,
 * with the kind chosen at construction picking which handler the target is cast to. Consumer,
 * function and action calls each switch on that kind. A kind paired with a target of the wrong
 * type fails with a ClassCastException at call time.
 */
package app.userdetails

import app.preferences2.ActionDispatcher
import app.request.TabSelectedEvent
import app.login.LoginActions
import app.pdfviewer.PdfViewerAction
import app.requests.RequestFunction
import app.checkout.flow.AppStateFunction
import types.ModuleCategory
import app.ui.DayPickerPagerBase
import checkin.UiActionHandler
import app.vouchers.ListItem
import app.vouchers.RedeemVoucherCallbacks
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.SingleSource
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File

class SwitchAdapter(val kind: Int, val target: Any) : Action, Consumer<Any?>, Function<Any, Any?>, OnSuccessListener<Any?> {
    /**
     * Ignores the kind: the target is always treated as an ActionDispatcher.
     */
    override fun onSuccess(result: Any?) {
        (target as ActionDispatcher).invoke(result)
    }

    override fun accept(value: Any?) {
        when (kind) {
            1 -> (target as ValueHandler).invoke(value)
            3, 4, 5, 7 -> (target as AccountActionHandler).invoke(value)
            6, 9, 10, 11, 25 -> (target as UiActionHandler).invoke(value)
            12 -> (target as ActionDispatcher).invoke(value)
            13, 15, 16 -> (target as PdfViewerAction).invoke(value)
            17, 18, 23 -> (target as AppStateFunction).invoke(value)
            19, 20 -> (target as LoginActions).invoke(value)
            21 -> (target as DayPickerPagerBase).invoke(value)
            // A null value throws here, unlike the other kinds.
            24 -> (target as RedeemVoucherCallbacks).invoke(value!!)
            else -> (target as ActionDispatcher).invoke(value)
        }
    }

    /**
     * Kinds not listed go to RedeemVoucherCallbacks, and the result is cast to a SingleSource.
     */
    override fun apply(value: Any): Any? = when (kind) {
        2, 8 -> (target as AccountActionHandler).invoke(value) as SingleSource<*>?
        14 -> (target as PdfViewerAction).invoke(value) as File?
        22 -> (target as RequestFunction).invoke(value) as SingleSource<*>?
        else -> (target as RedeemVoucherCallbacks).invoke(value) as SingleSource<*>?
    }

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as UserDetailsFragment
                // Two tab events are posted, marketing first and awards second, before the home
                // screen opens with no extras and the current activity finishes.
                fragment.eventBus.post(TabSelectedEvent(ModuleCategory.MARKETING))
                fragment.eventBus.post(TabSelectedEvent(ModuleCategory.AWARDS))
                fragment.navigator.openHome(null)
                fragment.requireActivity().finish()
            }
            else -> (target as ListItem).dispatch(UiActionHandler(29))
        }
    }
}

/** Opens the home screen, which is the main screen, with [bundle] as its extras. */
private fun app.navigation.Navigator.openHome(bundle: android.os.Bundle?) = openMain(bundle)
