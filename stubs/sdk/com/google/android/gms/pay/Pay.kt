// Stand-in for the Google Pay API for passes (play-services-pay), which no registry here serves.
// There is no Google Wallet on this host: it answers that saving passes is not available, and a
// save that is asked for all the same fails, delivered to the activity's result as the API does.
// Only a test's own call puts Wallet on the device ([Pay.walletInstalled]): then a save opens
// Wallet's save screen for a result, with the signed passes it was handed under [Pay.EXTRA_JWT].
package com.google.android.gms.pay

import android.app.Activity
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Hands out the pass-saving client for an activity. */
object Pay {
    /** The action of Wallet's save screen, and the extra that holds the passes it saves. */
    const val ACTION_SAVE_PASSES = "com.google.android.gms.pay.SAVE_PASSES"
    const val EXTRA_JWT = "jwt"

    /** Test switch: Google Wallet is on the device. */
    @Volatile @JvmStatic var walletInstalled = false

    @JvmStatic
    fun getClient(activity: Activity): PayClient = WalletlessPayClient
}

/** Whether the Pay API can serve a request type on this device. */
object PayApiAvailabilityStatus {
    const val AVAILABLE = 0
    const val NOT_ELIGIBLE = 2
}

interface PayClient {
    /** The request types that availability is asked for. */
    object RequestType {
        const val SAVE_PASSES = 1
    }

    fun getPayApiAvailabilityStatus(requestType: Int): Task<Int>

    /** Opens Wallet's screen for saving the signed passes [json]; its outcome comes back to [activity] under [requestCode]. */
    fun savePassesJwt(json: String, activity: Activity, requestCode: Int)
}

private object WalletlessPayClient : PayClient {
    /** The result code of a save that the API refused, with its message under "extra_api_error_message". */
    private const val API_ERROR = 2

    override fun getPayApiAvailabilityStatus(requestType: Int): Task<Int> =
        Tasks.forResult(if (Pay.walletInstalled) PayApiAvailabilityStatus.AVAILABLE else PayApiAvailabilityStatus.NOT_ELIGIBLE)

    override fun savePassesJwt(json: String, activity: Activity, requestCode: Int) {
        if (Pay.walletInstalled) {
            activity.startActivityForResult(Intent(Pay.ACTION_SAVE_PASSES).putExtra(Pay.EXTRA_JWT, json), requestCode)
            return
        }
        val data = Intent().putExtra("extra_api_error_message", "Google Wallet is not available")
        activity.createPendingResult(requestCode, data, 0).send(activity, API_ERROR, data)
    }
}
