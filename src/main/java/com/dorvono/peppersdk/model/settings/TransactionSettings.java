package com.dorvono.peppersdk.model.settings;

import S7.b_2;

public class TransactionSettings {

    @b_2("minimumAmount")
    private Double minimumAmount;

    @b_2("maximumAmount")
    private Double maximumAmount;

    /**
     * Callable only from inside this class. Either bound may be null, and the constructor does not
     * compare them.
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
