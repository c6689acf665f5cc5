/*
 * Holds the menu-wide allergen list and the tag categories (JSON key "tags"); with no declared
 * constructor, both stay null when their keys are absent.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuV4Options implements Serializable {
    @SerializedName("allergens")
    private List<Allergen> allergens;

    @SerializedName("tags")
    private List<TagCategory> tagCategories;

    public final List<Allergen> getAllergens() {
        return allergens;
    }

    public final List<TagCategory> getTagCategories() {
        return tagCategories;
    }
}
