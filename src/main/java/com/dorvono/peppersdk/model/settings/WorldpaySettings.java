/*
 * Carries the Worldpay configuration from the tenant's worldpay block: a production switch, a
 * checkout id and a Google Pay merchant id, each set once.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class WorldpaySettings {

    @SerializedName("isProduction")
    private final boolean isProduction;

    @SerializedName("checkoutId")
    private final String checkoutId;

    @SerializedName("googlePayMerchantId")
    private final String googlePayMerchantId;

    public WorldpaySettings(boolean isProduction, String checkoutId, String googlePayMerchantId) {
        this.isProduction = isProduction;
        this.checkoutId = checkoutId;
        this.googlePayMerchantId = googlePayMerchantId;
    }

    /**
     * The field is a primitive boolean, so it can never be null; an absent key cannot be told
     * apart from false.
     */
    public final boolean isProduction() {
        return this.isProduction;
    }
}
