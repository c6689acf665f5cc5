/*
 * A saved payment card as the server returns it, made Serializable, holding ids, brand type, last
 * four digits, expiry, gateway details and email. Apart from plain getters, it reduces the
 * free-form expiry string to four MMyy digits, and isExpired parses that result to compare against
 * today. It also maps the brand name to a small int code.
 */
package com.dorvono.peppersdk.model.cards;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Card implements Serializable {

    @SerializedName("_id")
    private final String id;

    @SerializedName("type")
    private final String type;

    @SerializedName("last4")
    private final String last4;

    @SerializedName("expires")
    private final String expires;

    @SerializedName("gatewayId")
    private final String gatewayId;

    @SerializedName("gateway")
    private final String gateway;

    @SerializedName("email")
    private final String email;

    @SerializedName("methodType")
    private final String methodType;

    @SerializedName("cardId")
    private final String cardId;

    public Card(String id, String type, String last4, String expires, String gatewayId, String gateway, String email, String methodType, String cardId) {
        this.id = id;
        this.type = type;
        this.last4 = last4;
        this.expires = expires;
        this.gatewayId = gatewayId;
        this.gateway = gateway;
        this.email = email;
        this.methodType = methodType;
        this.cardId = cardId;
    }

    // Brings the expiry into MMyy form, e.g. "1/2025" -> "0125"
    public final String getNormalizedExpires() {
        String normalized = null;
        if (expires == null) return null;

        // Removing the slash and padding a one-digit month gives "3/28" → "328" (3 chars) →
        // "0328".
        normalized = expires.replace("/", "");
        if (normalized.length() == 3 || normalized.length() == 5) normalized = "0" + normalized;
        // A six-char MMyyyy keeps the month and the last two year digits, e.g. "03/2028" →
        // "032028" → "0328". Any other length, including an input already four chars long, passes
        // through unchanged.
        if (normalized.length() == 6) normalized = normalized.substring(0, 2) + normalized.substring(4, 6);
        return normalized;
    }

    public final String getEmail() {
        // A null email becomes an empty string. The other getters return their fields as they are,
        // possibly null.
        return email == null ? "" : email;
    }

    public final String getExpires() {
        return expires;
    }

    public final String getId() {
        return id;
    }

    public final String getLast4() {
        return last4;
    }

    public final String getMethodType() {
        return methodType;
    }

    public final int getCardTypeCode() {
        int cardTypeInt = 0;
        // Matching ignores case through ROOT upper-casing, so "visa_debit" gives 1. A null, empty
        // or unlisted type gives 0.
        if (type != null && !TextUtils.isEmpty(type)) {
            switch (type.toUpperCase(Locale.ROOT)) {
                case "AMERICAN EXPRESS":
                case "AMEX":
                    cardTypeInt = 3;
                    break;
                case "VISA":
                case "VISA DEBIT":
                case "VISA_DEBIT":
                    cardTypeInt = 1;
                    break;
                case "MASTERCARD":
                case "MAESTRO":
                    cardTypeInt = 2;
                    break;
                default:
                    cardTypeInt = 0;
                    break;
            }
        }

        return cardTypeInt;
    }

    public final boolean isExpired() {

        DateFormat simpleDateFormat = new SimpleDateFormat("MMyy", Locale.getDefault());
        Calendar cardExpiry = Calendar.getInstance();
        Date date;
        try {
            String expires = getNormalizedExpires();
            // A missing expiry counts as not expired, and so does one that fails to parse (see the
            // catch below).
            if (expires == null) return false;

            date = simpleDateFormat.parse(expires);
            if (date == null) return false;
            cardExpiry.setTime(date);
            // The date moves to the last day of the expiry month, keeping the parsed midnight.
            // "0125" parses to 1 January 2025 and becomes 31 January 2025 00:00, and the card is
            // expired once the current time passes that.
            cardExpiry.set(Calendar.DAY_OF_MONTH, cardExpiry.getActualMaximum(Calendar.DAY_OF_MONTH));
        } catch (ParseException ex) {
            return false;
        }

        return Calendar.getInstance().after(cardExpiry);
    }
}
