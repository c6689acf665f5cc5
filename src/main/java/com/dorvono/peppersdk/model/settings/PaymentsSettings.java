/*
 * Holds one JSON string, mode, set by the constructor and with no getter.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class PaymentsSettings {
    @SerializedName("mode")
    private final String mode;

    public PaymentsSettings(String mode) {
        this.mode = mode;
    }
}
