/*
 * Maps a referral JSON object onto private fields through @SerializedName keys; with no methods,
 * created and expires stay unparsed strings and the values can be reached only reflectively.
 */
package com.dorvono.peppersdk.model.referal;

import com.google.gson.annotations.SerializedName;

public class ClaimReferalResponse {
    @SerializedName("_id")
    private String _id;
    @SerializedName("created")
    private String created;
    @SerializedName("tenantId")
    private String tenantId;
    @SerializedName("refereeId")
    private String refereeId;
    @SerializedName("refererId")
    private String refererId;
    @SerializedName("expires")
    private String expires;
    @SerializedName("code")
    private Integer code;
    @SerializedName("state")
    private String state;
}
