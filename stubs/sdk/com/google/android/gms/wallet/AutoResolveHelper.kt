// Stand-in for Google Pay (play-services-wallet): see Wallet.kt.
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task

/**
 * Delivers a Google Pay task's outcome to [Activity.onActivityResult] under the request code, on the
 * main thread: RESULT_OK with the PaymentData extra, RESULT_CANCELED when the sheet was closed, or
 * [RESULT_ERROR] with the failure's Status extra.
 */
object AutoResolveHelper {
    const val RESULT_ERROR = 1
    private const val EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData"
    private const val EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener { done ->
            val data = Intent()
            val resultCode = when {
                done.isCanceled -> Activity.RESULT_CANCELED
                done.isSuccessful && done.result is PaymentData -> {
                    data.putExtra(EXTRA_PAYMENT_DATA, done.result as PaymentData)
                    Activity.RESULT_OK
                }
                else -> {
                    data.putExtra(EXTRA_STATUS, Status(CommonStatusCodes.ERROR, done.exception?.message))
                    RESULT_ERROR
                }
            }
            Handler(Looper.getMainLooper()).post {
                Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                    .apply { isAccessible = true }.invoke(activity, requestCode, resultCode, data)
            }
        }
    }
}
