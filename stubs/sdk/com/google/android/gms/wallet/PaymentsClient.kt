// Stand-in for Google Pay (play-services-wallet): see Wallet.kt.
package com.google.android.gms.wallet

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A Google Pay client with no wallet behind it. */
class PaymentsClient internal constructor(val activity: Activity, val options: Wallet.WalletOptions) {

    /** Google Pay can't pay here, whatever the request allows. */
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(false)

    /** There is no wallet to choose a card from: the request fails. */
    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> =
        Tasks.forException(IllegalStateException("Google Pay is not available"))
}
