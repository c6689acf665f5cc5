/*
 * Holds app settings read from JSON, each exposed unchanged through its own getter. Every field
 * but ageRequestEnabled is an object type, Boolean, Integer or String, so an absent key gives
 * null, while ageRequestEnabled is a primitive boolean that gives false. No getter converts or
 * defaults anything, so callers must handle the nulls.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class TenantAppSettings {
    @SerializedName("showCopyright")
    private final Boolean showCopyright;
    @SerializedName("ageRequestEnabled")
    private final boolean ageRequestEnabled;
    @SerializedName("registrationMinimumAge")
    private final Integer registrationMinimumAge;
    @SerializedName("showRecentOrders")
    private final Boolean showRecentOrders;
    @SerializedName("showCategoryGroups")
    private final Boolean showCategoryGroups;
    @SerializedName("playStoreUrl")
    private final String playStoreUrl;
    @SerializedName("maximumFavouriteLocations")
    private final Integer maximumFavouriteLocations;
    @SerializedName("userBarcodePrefix")
    private final String userBarcodePrefix;
    /**
     * The JSON key userBarcodeFormat lands in barcodeFormat and is read through getBarcodeFormat.
     */
    @SerializedName("userBarcodeFormat")
    private final String barcodeFormat;
    @SerializedName("registrationShowMarketingOptIn")
    private final Boolean registrationShowMarketingOptIn;
    @SerializedName("hideTippingWhenPaymentZero")
    private final Boolean hideTippingWhenPaymentZero;
    @SerializedName("anchorPageOrderInFlightOverlayEnabled")
    private final Boolean anchorPageOrderInFlightOverlayEnabled;

    /**
     * The argument order differs from field declaration order: ageRequestEnabled and
     * registrationMinimumAge come first, and barcodeFormat precedes userBarcodePrefix, so pass
     * values by this signature, not the field list.
     */
    public TenantAppSettings(boolean ageRequestEnabled, Integer registrationMinimumAge, Boolean showCopyright,
            Boolean showRecentOrders, Boolean showCategoryGroups, String playStoreUrl,
            Integer maximumFavouriteLocations, String barcodeFormat, String userBarcodePrefix,
            Boolean registrationShowMarketingOptIn, Boolean hideTippingWhenPaymentZero,
            Boolean anchorPageOrderInFlightOverlayEnabled) {
        this.ageRequestEnabled = ageRequestEnabled;
        this.registrationMinimumAge = registrationMinimumAge;
        this.showCopyright = showCopyright;
        this.showRecentOrders = showRecentOrders;
        this.showCategoryGroups = showCategoryGroups;
        this.playStoreUrl = playStoreUrl;
        this.maximumFavouriteLocations = maximumFavouriteLocations;
        this.barcodeFormat = barcodeFormat;
        this.userBarcodePrefix = userBarcodePrefix;
        this.registrationShowMarketingOptIn = registrationShowMarketingOptIn;
        this.hideTippingWhenPaymentZero = hideTippingWhenPaymentZero;
        this.anchorPageOrderInFlightOverlayEnabled = anchorPageOrderInFlightOverlayEnabled;
    }

    public final String getBarcodeFormat() {
        return this.barcodeFormat;
    }

    /**
     * Boxed like the other switches; Boolean.TRUE.equals on the result treats null as off without
     * unboxing.
     */
    public final Boolean getHideTippingWhenPaymentZero() {
        return this.hideTippingWhenPaymentZero;
    }

    /**
     * Null when the JSON gave no maximum; nothing here supplies a default count.
     */
    public final Integer getMaximumFavouriteLocations() {
        return this.maximumFavouriteLocations;
    }

    public final String getPlayStoreUrl() {
        return this.playStoreUrl;
    }

    /**
     * Returns the boxed Integer; comparing an age against it as a primitive int unboxes it and
     * throws a NullPointerException when the key was absent.
     */
    public final Integer getRegistrationMinimumAge() {
        return this.registrationMinimumAge;
    }

    public final Boolean getRegistrationShowMarketingOptIn() {
        return this.registrationShowMarketingOptIn;
    }

    public final Boolean getShowCategoryGroups() {
        return this.showCategoryGroups;
    }

    public final Boolean getShowCopyright() {
        return this.showCopyright;
    }

    public final Boolean getShowRecentOrders() {
        return this.showRecentOrders;
    }

    public final String getUserBarcodePrefix() {
        return this.userBarcodePrefix;
    }

    /**
     * The only primitive getter here, so it never returns null; an absent key reads as false.
     */
    public final boolean getAgeRequestEnabled() {
        return this.ageRequestEnabled;
    }

    public final Boolean getAnchorPageOrderInFlightOverlayEnabled() {
        return this.anchorPageOrderInFlightOverlayEnabled;
    }
}
