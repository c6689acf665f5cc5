// Stand-in for Google Pay (play-services-wallet): see Wallet.kt.
package com.google.android.gms.wallet

import org.json.JSONObject

/** A readiness check, as the JSON of the Google Pay API. */
class IsReadyToPayRequest private constructor(val json: String) {

    fun toJson(): String = json

    companion object {
        @JvmStatic
        fun fromJson(json: String): IsReadyToPayRequest = IsReadyToPayRequest(JSONObject(json).toString())
    }
}
