/*
 * One menu category read by Gson, holding its title, sort key, products, modifiers and
 * availability flags; categories order by sort through compareTo. With no declared constructor,
 * Gson uses the implicit one, so missing availability and visibility keys stay true and
 * hideUnavailableProducts stays false.
 */
package com.dorvono.peppersdk.model.menu;

import text.StringUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuV4Category implements Serializable, Comparable {
    @SerializedName("title")
    private String title;

    @SerializedName("id")
    private String id;

    @SerializedName("sort")
    private int sort;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("products")
    private List<MenuV4Product> products;

    @SerializedName("modifiers")
    private List<ProductModifier> modifiers;

    @SerializedName("isAvailable")
    private boolean isAvailable = true;

    @SerializedName("visible")
    private boolean visible = true;

    @SerializedName("hideUnavailableProducts")
    private boolean hideUnavailableProducts = false;


    public final boolean getHideUnavailableProducts() {
        return hideUnavailableProducts;
    }

    public final String getId() {
        return id;
    }

    public final List getModifiers() {
        return modifiers;
    }

    @Override
    public final int compareTo(Object o) {
        // Ascending by sort; Integer.compare avoids the overflow a subtraction could hit with
        // extreme values, and any argument that is not a MenuV4Category fails the cast with
        // ClassCastException.
        return Integer.compare(sort, ((MenuV4Category) o).sort);
    }

    /** The category's name as the server sent it; an empty name when it sent none. */
    public final String getTitle() {
        return title == null ? "" : title;
    }

    public final List getProducts() {
        return products;
    }

    public final int getSort() {
        return sort;
    }

    // title with an unavailability suffix when the category is not available
    public final String getDisplayTitle() {
        // A null title is read as empty before the suffix is added through StringUtils.concat.
        String t = title == null ? "" : title;
        if (isAvailable) return t;
        else return StringUtils.concat(t, " (currently unavailable)");
    }

    public final boolean getAvailable() {
        return isAvailable;
    }

    public final boolean getVisible() {
        return visible;
    }
}
