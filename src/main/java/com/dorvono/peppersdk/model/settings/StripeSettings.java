package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class StripeSettings {
    @SerializedName("publishableKey")
    private final String publishableKey;
    @SerializedName("isProduction")
    private final boolean isProduction;

    /**
     * The argument order (flag, key) is the reverse of the field order.
     */
    public StripeSettings(boolean isProduction, String publishableKey) {
        this.isProduction = isProduction;
        this.publishableKey = publishableKey;
    }

    public final String getPublishableKey() {
        return this.publishableKey;
    }

    public final boolean getIsProduction() {
        return this.isProduction;
    }
}
