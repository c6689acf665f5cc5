/*
 * Describes how a module lays out its items: item shape, height class and how many items fit on
 * one screen. Shape and height are stored as strings and resolved to enums when read, each falling
 * back to a default when missing or unknown. getBannerSize derives its size from the resolved
 * height, and several getters are aliases of others.
 */
package com.dorvono.peppersdk.model.view;

import types.ItemShape;
import types.ModuleHeight;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.Arrays;

public class ModuleDisplay {
    //region Variables
    @SerializedName("itemShape")
    private final String itemShape;

    @SerializedName("height")
    private final String height;

    @SerializedName("itemsOnScreen")
    private final Integer itemsOnScreen;
    //endregion

    public ModuleDisplay(ItemShape itemShape, ModuleHeight height,
                         Integer itemsOnScreen) {
        // The shape is stored through its value field but the height through name(), so the
        // getters below must match on those same forms.
        this.itemShape = itemShape != null ? itemShape.value : null;
        this.height = height != null ? height.name() : null;
        this.itemsOnScreen = itemsOnScreen;
    }

    //region Getters
    public final ModuleHeight getHeight() {
        // Matches the stored string against each constant's name; a null or unrecognised name
        // gives SINGLE instead of null.
        return Arrays.stream(ModuleHeight.values())
                .filter(h -> h.name().equals(height))
                .findFirst()
                .orElse(ModuleHeight.SINGLE);
    }

    public final ItemShape getItemShape() {
        // Null and empty strings both return DEFAULT before the search; a non-empty value that
        // matches no constant's value also ends at DEFAULT.
        if (TextUtils.isEmpty(itemShape)) return ItemShape.DEFAULT;

        return Arrays.stream(ItemShape.values())
                .filter(s -> TextUtils.equals(this.itemShape, s.value))
                .findFirst()
                .orElse(ItemShape.DEFAULT);
    }

    /** How the module's banners are shaped; same as {@link #getItemShape()}. */
    public final ItemShape getDisplayMode() {
        return getItemShape();
    }

    /** The banner size class of the module's items, taken from its height class. */
    public final modules.BannerSize getBannerSize() {
        return getHeight() == ModuleHeight.DOUBLE ? modules.BannerSize.DOUBLE : modules.BannerSize.SINGLE;
    }

    /** How many items one screen shows; same as {@link #getItemsOnScreen()}, null when not set. */
    public final Integer getSizeOption() {
        return getItemsOnScreen();
    }

    public final Integer getItemsOnScreen() {
        return itemsOnScreen;
    }
    //endregion

    //region Overridden methods
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class check, so a subclass instance with equal fields
        // compares equal.
        if (!(o instanceof ModuleDisplay)) return false;
        final ModuleDisplay display = (ModuleDisplay) o;
        return java.util.Objects.equals(itemShape, display.itemShape)
                && java.util.Objects.equals(height, display.height)
                && java.util.Objects.equals(itemsOnScreen, display.itemsOnScreen);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(itemShape, height, itemsOnScreen);
    }
    //endregion
}
