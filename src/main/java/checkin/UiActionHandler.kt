/*
 * Packs many small callbacks into one Function1 whose behaviour is fixed by caseIndex at
 * construction: each call runs only that case's branch on p1. Each branch casts p1 to the type it
 * expects, so passing the wrong kind of value throws ClassCastException. Most branches act for a
 * side effect such as logging, analytics, counting requests or showing a dialog, and return Unit;
 * others map p1 to a value. Any index without its own case takes the last branch, which treats p1
 * as a VouchersFragment.
 */
package checkin

import android.content.Context
import android.media.Image
import com.elnono.base.data.errors.NoInternetException
import com.dorvono.peppersdk.model.referal.CreateReferalResponse
import com.dorvono.peppersdk.utils.OperationUtils.OperationError
import kotlinx.serialization.json.JsonBuilder
import com.stripe.android.model.CardBrand
import app.analytics.AnalyticsTracker
import app.dialogs.DialogType
import io.reactivex.BackpressureStrategy
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableError
import io.reactivex.internal.operators.observable.ObservableFromIterable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern
import timber.log.Timber
import app.login.LoginFragment
import app.misc.ClickHandler
import monitoring.RequestCounter
import payment.PaymentCardFragment
import app.preferences2.PreferencesFragment
import app.preferences2.PreferencesObserver
import app.signup.google.GoogleSignInDialog
import tips.TipAmountDialog
import app.userdetails.UserDetailsFragment
import app.util.DialogFactory
import app.vouchers.VouchersClickListener
import app.vouchers.VouchersFragment

class UiActionHandler(val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // Case 0 ignores its input; NonceRefresher.startPolling wraps case 0 for each polled
            // result and case 1 for its errors.
            0 -> Unit
            1 -> {
                val t = p1 as Throwable
                t.printStackTrace()
                Unit
            }

            // Quotes the parameter's value so regex metacharacters match literally: "a.b" becomes
            // "\Qa.b\E".
            2 -> Pattern.quote((p1 as BookingParam).value)
            // Gives two lowercase hex digits per byte, reading a negative byte as unsigned: 10
            // gives "0a" and -1 gives "ff".
            3 -> java.lang.String.format("%02x", p1 as Byte)
            7 -> {
                Timber.e(p1 as Throwable, "Failed to check if app requires force update")
                Unit
            }

            8 -> {
                val fragment = p1 as PaymentCardFragment
                val e0 = DialogFactory.create(DialogType.DIALOG_REMOVE_CARD, null, null, null)
                e0.callback = ClickHandler(7, fragment)
                val fragmentManager = fragment.childFragmentManager
                // show commits a fragment transaction, which throws IllegalStateException once the
                // fragment manager has saved its state; the dialog is then skipped instead of
                // crashing. The same holds for every dialog shown below.
                try {
                    e0.show(fragmentManager, "dialog")
                } catch (e: IllegalStateException) {}
                Unit
            }

            9 -> (p1 as CardBrand).code
            10 -> {
                val fragment1 = p1 as PreferencesFragment
                val y2 = TipAmountDialog()
                val observer = PreferencesObserver(fragment1, 2)
                y2.listener = observer
                val fragmentManager1 = fragment1.childFragmentManager
                val tag = "TipAmountDialog"
                y2.show(fragmentManager1, tag)
                Unit
            }

            // Cases 11 and 13 both add one to the shared RequestCounter.count, which must hold an
            // AtomicInteger.
            11 -> {
                (RequestCounter.count as AtomicInteger).getAndIncrement()
                Unit
            }

            // Maps an error to a Flowable. For an OperationError or NoInternetException with a
            // primaryTrigger, it merges the primary subject and, if present, the secondary one, so
            // the result emits whenever either emits and keeps only the latest item under
            // backpressure. Any other error, or one with no primaryTrigger, gives a Flowable that
            // fails at once with the same throwable.
            12 -> {
                val t1 = p1 as Throwable
                val latest = BackpressureStrategy.LATEST
                if (t1 is OperationError) {
                    val first = t1.primaryTrigger
                    if (first != null) {
                        val list = listOfNotNull(
                            first.second as PublishSubject<*>?,
                            t1.secondaryTrigger?.second as PublishSubject<*>?
                        )
                        return ObservableFromIterable(list).flatMap(Functions.identity()).toFlowable(latest)
                    }
                }
                if (t1 is NoInternetException) {
                    val first = t1.primaryTrigger
                    if (first != null) {
                        val list = listOfNotNull(
                            first.second as PublishSubject<*>?,
                            t1.secondaryTrigger?.second as PublishSubject<*>?
                        )
                        return ObservableFromIterable(list).flatMap(Functions.identity()).toFlowable(latest)
                    }
                }
                FlowableError<Any>(Functions.justCallable(t1))
            }

            13 -> {
                (RequestCounter.count as AtomicInteger).getAndIncrement()
                Unit
            }

            14 -> (p1 as CreateReferalResponse).referral()
            // Returns an empty list whatever the input.
            15 -> emptyList<Any>()
            16 -> {
                val t2 = p1 as Throwable
                t2.printStackTrace()
                Unit
            }

            // Makes the JSON encoder write properties even when they equal their defaults.
            17 -> { (p1 as JsonBuilder).encodeDefaults = true; Unit }
            18 -> {
                val fragment2 = p1 as UserDetailsFragment
                val e0_2 = DialogFactory.create(
                    DialogType.DIALOG_USER_UPDATE_SUCCESS,
                    null,
                    null,
                    fragment2.getString(2131886790)
                )
                val fragmentManager2 = fragment2.childFragmentManager
                try {
                    e0_2.show(fragmentManager2, "dialog")
                } catch (e2: IllegalStateException) {}
                Unit
            }

            19 -> {
                Timber.e(p1 as Throwable, "Failed to delete user account")
                Unit
            }

            20 -> {
                val fragment3 = p1 as UserDetailsFragment
                val e0_3 = DialogFactory.create(
                    DialogType.DIALOG_DELETE_USER_ACCOUNT_TAB_ERROR,
                    null,
                    null,
                    null
                )
                val fragmentManager3 = fragment3.childFragmentManager
                try {
                    e0_3.show(fragmentManager3, "dialog")
                } catch (e3: IllegalStateException) {}
                Unit
            }

            21 -> {
                AnalyticsTracker.logEvent("Referral_Code_Entered")
                Unit
            }

            22 -> {
                AnalyticsTracker.logEvent("Referral_Code_Redeemed")
                Unit
            }

            23 -> {
                val message = (p1 as Throwable).message
                // The Error parameter carries the throwable's message, which can be null.
                AnalyticsTracker.logEvent("Referral_Code_Failed", Pair("Error", message))
                Unit
            }

            24 -> {
                val fragment4 = p1 as GoogleSignInDialog
                val viewModel = fragment4.viewModel()

                // extras is null when the fragment has no activity, and handleExtras is still
                // called with it; case 26 instead skips the call when there is no activity.
                val extras = fragment4.activity?.intent?.let { activityIntent ->
                    activityIntent.extras
                }
                viewModel.handleExtras(extras)
                Unit
            }

            25 -> {
                val fragment5 = p1 as LoginFragment
                val e0_5 = DialogFactory.create(DialogType.DIALOG_FORM_INCOMPLETE, null, null, null)
                val fragmentManager4 = fragment5.childFragmentManager
                try {
                    e0_5.show(fragmentManager4, "dialog")
                } catch (e4: IllegalStateException) {}
                Unit
            }

            26 -> {
                val fragment6 = p1 as LoginFragment
                fragment6.activity?.let { activity ->
                    fragment6.viewModel().handleExtras(activity.intent.extras)
                }
                Unit
            }

            27 -> {
                val fragment7 = p1 as LoginFragment
                val e0_7 = DialogFactory.create(DialogType.DIALOG_FORM_INCOMPLETE, null, null, null)
                val fragmentManager5 = fragment7.childFragmentManager
                try {
                    e0_7.show(fragmentManager5, "dialog")
                } catch (e5: IllegalStateException) {}
                Unit
            }

            28 -> {
                val message2 = (p1 as Throwable).message
                AnalyticsTracker.logEvent("Voucher_Code_Redeem_Error", Pair("Error", message2))
                Unit
            }

            else -> {
                val fragment8 = p1 as VouchersFragment
                val voucherCodeBinding = fragment8.binding()
                val edit = voucherCodeBinding.codeInput
                // Setting null clears the voucher code field before the success dialog is shown.
                val editable = null

                edit.setText(editable)
                val e0_8 = DialogFactory.create(
                    DialogType.DIALOG_VOUCHER_SUCCESS,
                    null,
                    null,
                    null
                )
                // The dialog's clicks go to a VouchersClickListener for this fragment, case 1.
                val handler = VouchersClickListener(fragment8, 1)
                e0_8.callback = handler
                val fragmentManager6 = fragment8.childFragmentManager
                try {
                    e0_8.show(fragmentManager6, "dialog")
                } catch (e6: IllegalStateException) {}
                Unit
            }
        }
    }
}
