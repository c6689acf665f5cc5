/*
 * Root of a version 4 menu as Gson reads it: options, a list of categories, category groups keyed
 * by string, and a list of product modifiers. Getters hand back the stored objects, and only
 * getCategories swaps a null for an empty list.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MenuV4 implements Serializable {
    @SerializedName("options")
    private final MenuV4Options options;

    @SerializedName("categories")
    private final List<MenuV4Category> categories;

    @SerializedName("categoryGroups")
    private final Map<String, MenuV4CategoryGroup> categoryGroups;

    @SerializedName("modifiers")
    private final List<ProductModifier> modifiers;


    /**
     * Gson uses a no-argument constructor when one exists, so keys missing from the JSON keep
     * these empty, immutable defaults rather than null.
     */
    public MenuV4() {
        this(new MenuV4Options(), Collections.emptyList(), Collections.emptyMap(), Collections.emptyList());
    }

    public MenuV4(MenuV4Options options, List<MenuV4Category> categories, Map<String, MenuV4CategoryGroup> categoryGroups, List<ProductModifier> modifiers) {
        this.options = options;
        this.categories = categories;
        this.categoryGroups = categoryGroups;
        this.modifiers = modifiers;
    }

    public final List getCategories() {
        // Guards against a null list, which the four-argument constructor accepts as is.
        return categories == null ? Collections.emptyList() : categories;
    }

    public final Map getCategoryGroups() {
        return categoryGroups;
    }

    public final List getModifiers() {
        return modifiers;
    }

    public final MenuV4Options getOptions() {
        return options;
    }
}
