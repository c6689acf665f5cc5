/*
 * Holds the supported country calling codes as strings; the getter returns the stored list itself,
 * typed as a raw List.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhoneAuthSettings {
    @SerializedName("supportedCountryCallingCodes")
    private final List<String> supportedCountryCallingCodes;

    public PhoneAuthSettings(List<String> supportedCountryCallingCodes) {
        this.supportedCountryCallingCodes = supportedCountryCallingCodes;
    }

    public final List getSupportedCountryCallingCodes() {
        return this.supportedCountryCallingCodes;
    }
}
