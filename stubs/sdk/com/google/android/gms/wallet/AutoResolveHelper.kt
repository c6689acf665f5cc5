// Stand-in for Google Pay (play-services-wallet): see Wallet.kt.
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task

/**
 * Delivers a Google Pay task's outcome to [Activity.onActivityResult] under the request code:
 * RESULT_OK with the PaymentData extra, or [RESULT_ERROR] with the failure's Status extra.
 */
object AutoResolveHelper {
    const val RESULT_ERROR = 1
    private const val EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData"
    private const val EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener { done ->
            val data = Intent()
            val resultCode = if (done.isSuccessful && done.result is PaymentData) {
                data.putExtra(EXTRA_PAYMENT_DATA, done.result as PaymentData)
                Activity.RESULT_OK
            } else {
                data.putExtra(EXTRA_STATUS, Status(CommonStatusCodes.ERROR, done.exception?.message))
                RESULT_ERROR
            }
            activity.createPendingResult(requestCode, data, 0).send(activity, resultCode, data)
        }
    }
}
