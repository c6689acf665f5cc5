/*
 * Carries the optional minimum and maximum transaction amounts from JSON as boxed Doubles, so
 * either can be null.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class TransactionSettings {

    @SerializedName("minimumAmount")
    private Double minimumAmount;

    @SerializedName("maximumAmount")
    private Double maximumAmount;

    /**
     * Private, so no other class can build one directly.
     */
    private TransactionSettings(Double minimumAmount, Double maximumAmount) {
        this.minimumAmount = minimumAmount;
        this.maximumAmount = maximumAmount;
    }

    public final Double getMaximumAmount() {
        return maximumAmount;
    }

    public final Double getMinimumAmount() {
        return minimumAmount;
    }
}
