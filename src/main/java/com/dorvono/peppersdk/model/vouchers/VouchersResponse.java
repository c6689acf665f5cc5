package com.dorvono.peppersdk.model.vouchers;

import json.JsonName;

import java.util.Date;

/**
 * Redemption record read from JSON. It has no accessors, and the id comes from the "_id" key.
 */
public class VouchersResponse {

    @JsonName("_id")
    private String id;
    @JsonName("tenantId")
    private String tenantId;
    @JsonName("userId")
    private String userId;
    @JsonName("voucherId")
    private String voucherId;
    @JsonName("dateRedeemed")
    private Date dateRedeemed;
}
