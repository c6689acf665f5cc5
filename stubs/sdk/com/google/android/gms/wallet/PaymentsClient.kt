// Stand-in for Google Pay (play-services-wallet): see Wallet.kt.
package com.google.android.gms.wallet

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * A Google Pay client. By default there is no wallet behind it: Google Pay can't pay and every
 * request fails. Only a test's own call puts a card in the wallet ([walletCard]) or has the user
 * close the payment sheet ([userCancels]).
 */
class PaymentsClient internal constructor(val activity: Activity, val options: Wallet.WalletOptions) {

    /** Google Pay can pay here only when the wallet holds a card. */
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(walletCard != null)

    /** The payment sheet: the card the user picks, the sheet closed (cancelled), or no wallet (an error). */
    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> = when {
        walletCard != null && userCancels -> Tasks.forCanceled()
        walletCard != null -> Tasks.forResult(PaymentData.fromJson(walletCard!!))
        else -> Tasks.forException(IllegalStateException("Google Pay is not available"))
    }

    companion object {
        /** Test switch: the PaymentData JSON of the card the wallet holds, or null for no wallet (the default). */
        @Volatile @JvmStatic var walletCard: String? = null
        /** Test switch: the user closes the payment sheet without paying. */
        @Volatile @JvmStatic var userCancels = false
    }
}
