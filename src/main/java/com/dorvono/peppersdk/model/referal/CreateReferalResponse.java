/*
 * Maps a referral JSON object onto private fields and exposes its numeric code two ways: boxed
 * through getCode and as text through referral.
 */
package com.dorvono.peppersdk.model.referal;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class CreateReferalResponse {
    @SerializedName("_id")
    private String _id;
    @SerializedName("created")
    private String created;
    @SerializedName("tenantId")
    private String tenantId;
    @SerializedName("refererId")
    private String refererId;
    @SerializedName("expires")
    private String expires;
    @SerializedName("code")
    private Integer code;
    @SerializedName("state")
    private String state;
    /**
     * Starts as an empty HashMap from the field initializer; a JSON key additionalProperties
     * holding an object replaces it.
     */
    @SerializedName("additionalProperties")
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * Returns the boxed value, so it is null when the JSON had no code key.
     */
    public final Integer getCode() {
        return this.code;
    }

    /** The referral code the user shares, as text; null when the response has none. */
    public final String referral() {
        // String.valueOf on the Integer gives plain decimal text, so code 4821 becomes "4821"; the
        // null check keeps a missing code from becoming the text "null".
        return code == null ? null : String.valueOf(code);
    }
}
