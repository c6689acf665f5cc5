package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

/**
 * Holds four menu settings read from JSON: two strings, calorieNutrientName and allergenUrl, and
 * two boxed Boolean switches that stay null when their keys are absent.
 */
public class MenuSettings {
    @SerializedName("calorieNutrientName")
    private final String calorieNutrientName;
    @SerializedName("useProductDetailsImageInMenuListing")
    private final Boolean useProductDetailsImageInMenuListing;
    @SerializedName("buyNowEnabled")
    private final Boolean buyNowEnabled;
    @SerializedName("allergenUrl")
    private final String allergenUrl;

    public MenuSettings(String calorieNutrientName, Boolean useProductDetailsImageInMenuListing, Boolean buyNowEnabled,
            String allergenUrl) {
        this.calorieNutrientName = calorieNutrientName;
        this.useProductDetailsImageInMenuListing = useProductDetailsImageInMenuListing;
        this.buyNowEnabled = buyNowEnabled;
        this.allergenUrl = allergenUrl;
    }

    public final String getAllergenUrl() {
        return this.allergenUrl;
    }

    /**
     * Boxed, so null means the key was missing; unboxing it directly throws a
     * NullPointerException.
     */
    public final Boolean getBuyNowEnabled() {
        return this.buyNowEnabled;
    }

    public final String getCalorieNutrientName() {
        return this.calorieNutrientName;
    }

    public final Boolean getUseProductDetailsImageInMenuListing() {
        return this.useProductDetailsImageInMenuListing;
    }

    /** The page the menu's info button opens: the allergen information of the menu. */
    public final String getLinkUrl() {
        // Returns the same field as getAllergenUrl, so the two getters always agree and are both
        // null when allergenUrl is absent.
        return this.allergenUrl;
    }
}
