package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class TippingSettings {

    @SerializedName("scheme")
    private final String scheme;

    /**
     * The default tipping value.
     */
    @SerializedName("default")
    private final int defaultValue;

    @SerializedName("values")
    private final List<Double> values;

    public TippingSettings(String scheme, int defaultValue, List<Double> values) {
        this.scheme = scheme;
        this.defaultValue = defaultValue;
        this.values = values;
    }

    public final int getDefaultValue() {
        return this.defaultValue;
    }

    public final String getScheme() {
        return this.scheme;
    }

    /**
     * Never returns null: a null list becomes Collections.emptyList(), which rejects modification.
     * A non-null list is returned as stored, not copied.
     */
    public final List getValues() {
        List<Double> list = this.values;
        return list == null ? Collections.emptyList() : list;
    }

    /** The offered tip values: {@link #getValues()} as numbers. */
    @SuppressWarnings("unchecked")
    public final List<Double> getTipValues() {
        return (List<Double>) getValues();
    }

    /** The scheme the tip values are given in; null for an unknown or missing scheme. */
    public final payments.PaymentScheme getTipScheme() {
        return payments.PaymentScheme.fromCode(scheme);
    }
}
