package app.ui3

import androidx.activity.result.ActivityResultCallback
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.google.android.gms.wallet.contract.ApiTaskResult
import com.stripe.android.payments.PaymentFlowResult

/**
 * Library kinds of the ActivityResultListener lambda group: the result callbacks of Stripe's
 * Google Pay launcher activities and 3DS2 transaction activity, which R8 merged into the app's
 * ActivityResultListener. Stripe carries its own copies; the app's kinds are in
 * ActivityResultListener.kt. Left out of the build.
 */
class ActivityResultListenerLibrary(
    val kind: Int,
    val target: Any,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(activityResult: Any?) {
        when (kind) {
            2 -> GooglePayLauncherActivity.j(
                target as GooglePayLauncherActivity,
                activityResult as ApiTaskResult
            )

            3 -> GooglePayPaymentMethodLauncherActivity.k(
                target as GooglePayPaymentMethodLauncherActivity,
                activityResult as ApiTaskResult
            )
            5 -> Stripe3ds2TransactionActivity.j(
                target as Stripe3ds2TransactionActivity,
                activityResult as PaymentFlowResult.Unvalidated
            )
            else -> throw IllegalArgumentException("kind $kind")
        }
        return
    }
}
