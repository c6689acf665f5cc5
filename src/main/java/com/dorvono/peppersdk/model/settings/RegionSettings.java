/*
 * Holds six region strings read from JSON: a region code, currency code and symbol, distance unit,
 * phone number code and tax label.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class RegionSettings {
    @SerializedName("code")
    private final String code;
    @SerializedName("currencyCode")
    private final String currencyCode;
    @SerializedName("currencySymbol")
    private final String currencySymbol;
    @SerializedName("distanceUnit")
    private final String distanceUnit;
    @SerializedName("phoneNumberCode")
    private final String phoneNumberCode;
    @SerializedName("taxLabel")
    private final String taxLabel;

    /**
     * Arguments follow field declaration order; code and currencySymbol have no getter, so they
     * can be reached only reflectively.
     */
    public RegionSettings(String code, String currencyCode, String currencySymbol, String distanceUnit,
            String phoneNumberCode, String taxLabel) {
        this.code = code;
        this.currencyCode = currencyCode;
        this.currencySymbol = currencySymbol;
        this.distanceUnit = distanceUnit;
        this.phoneNumberCode = phoneNumberCode;
        this.taxLabel = taxLabel;
    }

    /**
     * All values are raw strings; nothing here checks a currency or unit against a list, so any
     * text from the JSON passes through.
     */
    public final String getCurrencyCode() {
        return this.currencyCode;
    }

    public final String getDistanceUnit() {
        return this.distanceUnit;
    }

    public final String getPhoneNumberCode() {
        return this.phoneNumberCode;
    }

    public final String getTaxLabel() {
        return this.taxLabel;
    }
}
