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
}
