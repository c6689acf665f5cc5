package app.payments.source.fallback

import app.analytics.PaymentProviderType
import app.network.RemoteSource
import org.json.JSONException
import org.json.JSONObject

/**
 * The Google Pay tokenization for a tenant with no payment provider (UNDEFINED): there is no
 * gateway to tokenize for.
 */
class DefaultRemoteSource : RemoteSource {

    override fun getResult(): PaymentProviderType = PaymentProviderType.UNDEFINED

    override fun toJson(): JSONObject = throw JSONException("Unsupported Payment Method")
}
