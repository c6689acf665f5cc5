package com.dorvono.peppersdk.model.vouchers;

import json.JsonName;

/**
 * Request body that carries only the voucher code, serialised under the key "code".
 */
public class RedeemVoucherRequest {

    public RedeemVoucherRequest(String code) {
        this.code = code;
    }

    @JsonName("code")
    private String code;
}
