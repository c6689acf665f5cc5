// Stand-in for Google Pay (play-services-wallet): see Wallet.kt.
package com.google.android.gms.wallet

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}
