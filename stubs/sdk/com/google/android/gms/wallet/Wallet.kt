// Stand-in for Google Pay (play-services-wallet), which no registry serves. Google Pay is a payment
// service: by default this stand-in has no wallet and no cards, so it answers that Google Pay is not
// available (isReadyToPay gives false) and every payment request fails, delivered as Google Pay
// delivers it. Only a test's own call puts a card in the wallet or closes the sheet (PaymentsClient).
package com.google.android.gms.wallet

import android.app.Activity

object Wallet {

    /** The options a client is made with: the Google Pay environment (WalletConstants). */
    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_TEST

            fun setEnvironment(environment: Int): Builder = apply { this.environment = environment }

            fun build(): WalletOptions = WalletOptions(environment)
        }
    }

    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions): PaymentsClient = PaymentsClient(activity, options)
}
