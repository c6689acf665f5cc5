/*
 * Holds one product of the menu as Gson builds it from JSON: title and descriptions, price,
 * availability, tag, modifier and allergen ids, nutrition tables, group membership, listing
 * styles, dynamic imagery, preparation time and suggestions. Tags, modifiers and allergens are
 * referred to by string id, while nutrition, imagery and suggestions are nested objects. Fields
 * are final and set once, either by the long constructor or by Gson's reflection. Getters return
 * them as stored, and only getAvailable supplies a default.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class MenuV4Product implements Serializable {
    @SerializedName("id")
    private final String id;

    @SerializedName("title")
    private final String title;

    @SerializedName("shortDescription")
    private final String shortDescription;

    @SerializedName("longDescription")
    private final String longDescription;

    @SerializedName("sort")
    private final int sort;

    @SerializedName("imageUrl")
    private final String imageUrl;

    @SerializedName("price")
    private final double price;

    /**
     * Either the "isAvailable" or the "available" key fills this field; if a JSON object carries
     * both, Gson keeps the value of the later one. The boxed type lets an absent key stay null
     * rather than false.
     */
    @SerializedName(value = "isAvailable", alternate = {"available"})
    private final Boolean isAvailable;

    @SerializedName("tags")
    private final List<String> tagIds;

    /**
     * Only the ids of modifiers, as strings, not ProductModifier objects.
     */
    @SerializedName("modifiers")
    private final List<String> productModifierIds;

    @SerializedName("nutrition")
    private final List<Nutrition> nutritionalInformation;

    @SerializedName("productGroupId")
    private final String productGroupId;

    @SerializedName("productGroupName")
    private final String productGroupName;

    /**
     * Boxed, so a missing productGroupDefault key stays null and callers must tell null from
     * false.
     */
    @SerializedName("productGroupDefault")
    private final Boolean groupDefault;

    /**
     * A Set, so an id repeated in the JSON array is kept once.
     */
    @SerializedName(value = "allergens")
    private final Set<String> allergensIds;


    @SerializedName("listingImageUrl")
    private final String listingImageUrl;

    @SerializedName("listingBackgroundImageUrl")
    private final String listingBackgroundImageUrl;

    @SerializedName("listingBackgroundColour")
    private final String listingBackgroundColor;

    @SerializedName("listingTextColour")
    private final String listingTextColor;

    @SerializedName("dynamicImagery")
    private final ProductDynamicImageConfig dynamicImageConfig;

    /**
     * Filled from the JSON key prepTimeMins; null when the key is absent.
     */
    @SerializedName("prepTimeMins")
    private final Integer prepTimePadding;

    @SerializedName("suggestions")
    private final List<ProductRecommendation> productRecommendations;

    /**
     * Parameter order differs from field order: sort comes second, before title, so callers
     * passing positional arguments must follow this list, not the field layout.
     */
    public MenuV4Product(String id, int sort, String title, String shortDescription, String longDescription, String imageUrl, double price, Boolean isAvailable, List<String> tagIds, List<String> productModifierIds, List<Nutrition> nutritionalInformation, String productGroupId, String productGroupName, Boolean groupDefault, Set<String> allergensIds, String listingImageUrl, String listingBackgroundImageUrl, String listingBackgroundColor, String listingTextColor, ProductDynamicImageConfig dynamicImageConfig, Integer prepTimePadding, List<ProductRecommendation> productRecommendations) {
        this.id = id;
        this.sort = sort;
        this.title = title;
        this.shortDescription = shortDescription;
        this.longDescription = longDescription;
        this.imageUrl = imageUrl;
        this.price = price;
        this.isAvailable = isAvailable;
        this.tagIds = tagIds;
        this.productModifierIds = productModifierIds;
        this.nutritionalInformation = nutritionalInformation;
        this.productGroupId = productGroupId;
        this.productGroupName = productGroupName;
        this.groupDefault = groupDefault;
        this.allergensIds = allergensIds;
        this.listingImageUrl = listingImageUrl;
        this.listingBackgroundImageUrl = listingBackgroundImageUrl;
        this.listingBackgroundColor = listingBackgroundColor;
        this.listingTextColor = listingTextColor;
        this.dynamicImageConfig = dynamicImageConfig;
        this.prepTimePadding = prepTimePadding;
        this.productRecommendations = productRecommendations;
    }

    public final Set getAllergensIds() {
        return allergensIds;
    }

    public final ProductDynamicImageConfig getDynamicImageConfig() {
        return dynamicImageConfig;
    }

    public final String getId() {
        return id;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getListingBackgroundColor() {
        return listingBackgroundColor;
    }

    public final String getListingBackgroundImageUrl() {
        return listingBackgroundImageUrl;
    }

    public final String getListingImageUrl() {
        return listingImageUrl;
    }

    public final String getListingTextColor() {
        return listingTextColor;
    }

    public final String getLongDescription() {
        return longDescription;
    }

    public final List getNutritionalInformation() {
        return nutritionalInformation;
    }

    public final Integer getPrepTimePadding() {
        return prepTimePadding;
    }

    public final double getPrice() {
        return price;
    }

    public final String getProductGroupId() {
        return productGroupId;
    }

    public final String getProductGroupName() {
        return productGroupName;
    }

    public final List getProductModifierIds() {
        return productModifierIds;
    }

    public final List getProductRecommendations() {
        return productRecommendations;
    }

    public final String getShortDescription() {
        return shortDescription;
    }

    public final int getSort() {
        return sort;
    }

    public final List getTagIds() {
        return tagIds;
    }

    public final String getTitle() {
        return title;
    }

    // a missing availability counts as available
    public final boolean getAvailable() {
        // Unboxes the stored Boolean only when it is non-null, so reading an absent value cannot
        // throw.
        return isAvailable == null ? true : isAvailable;
    }

    public final Boolean getGroupDefault() {
        return groupDefault;
    }


    /**
     * One titled nutrition table whose values are nutrient and value pairs; both are kept as text,
     * so no units or numbers are parsed here.
     */
    public static class Nutrition implements Serializable {
        @SerializedName("title")
        private final String title;

        @SerializedName("values")
        private final List<NutritionInfoPart> values;

        public Nutrition(String title, List<NutritionInfoPart> values) {
            this.title = title;
            this.values = values;
        }

        public final String getTitle() {
            return title;
        }

        public final List getValues() {
            return values;
        }

        /**
         * A single row of a nutrition table, held as two strings.
         */
        public static class NutritionInfoPart implements Serializable {
            @SerializedName("nutrient")
            private final String nutrient;

            @SerializedName("value")
            private final String value;

            public NutritionInfoPart(String nutrient, String value) {
                this.nutrient = nutrient;
                this.value = value;
            }

            public final String getNutrient() {
                return nutrient;
            }

            public final String getValue() {
                return value;
            }
        }
    }
}
