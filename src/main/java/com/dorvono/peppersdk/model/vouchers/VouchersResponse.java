/*
 * Holds the _id, tenant, user and voucher identifiers and a redemption Date, which Gson maps from
 * the JSON keys named in the annotations; no accessors are declared.
 */
package com.dorvono.peppersdk.model.vouchers;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class VouchersResponse {

    @SerializedName("_id")
    private String id;
    @SerializedName("tenantId")
    private String tenantId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("voucherId")
    private String voucherId;
    @SerializedName("dateRedeemed")
    private Date dateRedeemed;
}
