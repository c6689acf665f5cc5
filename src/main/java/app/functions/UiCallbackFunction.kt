/*
 * Bundles many small callbacks behind one function that is also an Rx Consumer, with the type
 * given at construction choosing the case. Some cases map their input and return the result:
 * sorting, one-based number labels, tags, image URLs, modifiers, list checks and category groups.
 * The others return Unit after a side effect, such as logging an analytics event, printing a stack
 * trace, showing an error dialog, or restarting a presenter. The class the input must have depends
 * on the type, and a mismatch throws ClassCastException. Every type above 27 treats its input as a
 * SignUpActivity.
 */
package app.functions

import android.view.HapticFeedbackConstants
import app.activation.ActivationFragment
import app.analytics.AnalyticsTracker
import com.elnono.tenants.tenantname.databinding.FragmentActivationBinding
import app.dialogs.DialogType
import java.text.NumberFormat
import app.menu.filter.HierarchicalMenuPart
import app.passwordreset.ResetPasswordField
import app.passwordreset.ResetPasswordFragment
import app.session.Product
import app.sorting.ItemOrderComparator
import app.util.DialogFactory
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.dorvono.peppersdk.model.menu.TagCategory

class UiCallbackFunction(val type: Int)
    : (Any?) -> Any?, io.reactivex.functions.Consumer<Any?> {

    /** The same callback, where an Rx stream takes it as its consumer. */
    override fun accept(input: Any?) {
        // The value invoke returns is dropped, so as a Consumer only the side-effect cases have
        // any effect.
        invoke(input)
    }

    override fun invoke(input: Any?): Any? {
        when (type) {
            0 -> {
                val items = input as List<Any?>
                // sortedWith builds a new list with a stable sort, so the input list keeps its
                // order and equal items keep their relative order.
                return items.sortedWith(ItemOrderComparator(14))
            }
            1 -> {
                // Turns a zero-based index into a one-based label in the default locale's integer
                // format; 0 becomes "1", and in an English locale 1234 becomes "1,235".
                return NumberFormat.getIntegerInstance().format((input as Int) + 1)
            }
            2 -> {
                val frag = input as ResetPasswordFragment
                frag.showErrorDialog(ResetPasswordField.OTP)
            }
            3 -> {
                AnalyticsTracker.logEvent("Reset_Password_Success")
            }
            4 -> {
                // A throwable without a message logs the Error parameter with a null value.
                val msg = (input as Throwable).message
                AnalyticsTracker.logEvent("Reset_Password_Error",
                    *arrayOf(Pair("Error", msg))
                )
            }
            5 -> {
                AnalyticsTracker.logEvent("Forgot_Password_Started")
            }
            6 -> {
                val msg = (input as Throwable).message
                AnalyticsTracker.logEvent("Forgot_Password_Error",
                    *arrayOf(Pair("Error", msg))
                )
            }
            7 -> {
                val frag = input as ResetPasswordFragment
                val activity = frag.activity
                if (activity != null) {
                    // When the fragment has no activity, the presenter is not started.
                    frag.presenter.start(activity.intent.extras)
                }
            }
            8 -> {
                val frag = input as ResetPasswordFragment
                frag.showErrorDialog(ResetPasswordField.PASSWORD)
            }
            9 -> {
                AnalyticsTracker.logEvent("Reset_Password_Started")
            }
            10 -> {
                return (input as TagCategory).tags
            }
            11 -> {
                return (input as TagCategory.Tag).imageUrl
            }
            12 -> {
                val product = input as Product
                return product.modifiers
            }
            13 -> {
                val items = input as List<Any?>
                return items
            }
            14 -> {
                val cat = input as TagCategory
                return cat.tags
            }
            15 -> {
                val tag = input as TagCategory.Tag
                return tag.imageUrl
            }
            16 -> {
                return NumberFormat.getIntegerInstance().format((input as Int) + 1)
            }
            17 -> {
                val frag = input as ActivationFragment
                val binding = frag.requireBinding() as FragmentActivationBinding
                binding.rootView.performHapticFeedback(HapticFeedbackConstants.REJECT)
                val dialog = DialogFactory.create(
                    DialogType.DIALOG_REST_ERROR, null, null,
                    frag.getString(R.string.activation_error)
                )
                val fm = frag.childFragmentManager
                // show throws IllegalStateException once the fragment manager has saved its state;
                // the dialog is then not shown and no error is raised.
                try {
                    dialog.show(fm, "dialog")
                } catch (ignored: IllegalStateException) {
                }
            }
            18 -> {
                val t = (input as Throwable)
                t.printStackTrace()
            }
            19 -> {
                val t = (input as Throwable)
                t.printStackTrace()
            }
            20 -> {
                val t1 = input as Throwable
                t1.printStackTrace()
            }
            21 -> {
                val t1 = input as Throwable
                t1.printStackTrace()
            }
            22 -> {
                val items = input as List<*>
                // Returns false for an empty list and true for any other list.
                return items.isNotEmpty()
            }
            23 -> {
                val items = input as List<*>
                return items.size
            }
            24 -> {
                val t = (input as Throwable)
                t.printStackTrace()
            }
            25 -> {
                // Keeps the order of the parts, and duplicate groups are not removed.
                return (input as List<HierarchicalMenuPart>).map { it.categoryGroup }
            }
            26 -> {
                val t = (input as Throwable)
                t.printStackTrace()
            }
            27 -> {
                val items = input as List<*>
                return items.isNotEmpty()
            }
            else -> {
                val activity = input as SignUpActivity
                // Type 28 hands the incomplete-form dialog to the activity; any other type above
                // 27 restarts the sign-up presenter with the activity's intent extras.
                if (type == 28) {
                    val dlg = DialogFactory.create(DialogType.DIALOG_FORM_INCOMPLETE, null, null, null)
                    activity.showOrQueueDialog(dlg)
                }
                else {
                    activity.presenter.start(activity.intent.extras)
                }
            }
        }
        return Unit
    }
}
