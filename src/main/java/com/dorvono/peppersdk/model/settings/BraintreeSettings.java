/*
 * Wraps one JSON flag, isProduction; as a primitive boolean it reads false when the key is absent.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class BraintreeSettings {
    @SerializedName("isProduction")
    private final boolean isProduction;

    public BraintreeSettings(boolean isProduction) {
        this.isProduction = isProduction;
    }

    public final boolean getIsProduction() {
        return this.isProduction;
    }
}
