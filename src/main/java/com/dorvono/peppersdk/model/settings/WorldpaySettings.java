package com.dorvono.peppersdk.model.settings;

import S7.b_2;

public class WorldpaySettings {

    /**
     * Primitive boolean, so unlike checkoutId and googlePayMerchantId it is never null.
     * isProduction returns it directly.
     */
    @b_2("isProduction")
    private final boolean isProduction;

    @b_2("checkoutId")
    private final String checkoutId;

    @b_2("googlePayMerchantId")
    private final String googlePayMerchantId;

    public WorldpaySettings(boolean isProduction, String checkoutId, String googlePayMerchantId) {
        this.isProduction = isProduction;
        this.checkoutId = checkoutId;
        this.googlePayMerchantId = googlePayMerchantId;
    }

    public final boolean isProduction() {
        return this.isProduction;
    }
}
