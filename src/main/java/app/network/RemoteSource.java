package app.network;

import app.analytics.PaymentProviderType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Source of a payment result that can also serialise itself to JSON.
 */
public interface RemoteSource {
    PaymentProviderType getResult();

    JSONObject toJson() throws JSONException;

    /** The provider this tokenization is for: {@link #getResult()}. */
    default PaymentProviderType getProviderType() {
        return getResult();
    }

    /** The Google Pay tokenizationSpecification object: {@link #toJson()}. */
    default JSONObject getTokenizationSpecification() throws JSONException {
        return toJson();
    }
}
