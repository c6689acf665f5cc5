/*
 * Wraps one voucher code, which Gson writes under the JSON key code; the class declares no getter.
 */
package com.dorvono.peppersdk.model.vouchers;

import com.google.gson.annotations.SerializedName;

public class RedeemVoucherRequest {

    public RedeemVoucherRequest(String code) {
        this.code = code;
    }

    @SerializedName("code")
    private String code;
}
