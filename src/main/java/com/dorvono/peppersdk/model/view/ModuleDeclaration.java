package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class ModuleDeclaration {
    //region Variables
    @SerializedName("modules")
    private List<ModuleDetails> modules;

    @SerializedName("properties")
    private UIProperties properties;

    @SerializedName("style")
    private String style;

    //endregion

    //region Getters
    public final List<ModuleDetails> getModules() {
        return modules;
    }

    public final UIProperties getProperties() {
        return properties;
    }

    /** The layout style as {@link #getStyle()} reads it from the declared value. */
    public final int parseStyle() {
        return getStyle();
    }

    // 1 = bespoke, 2 = module templated, 3 = simple fixed; anything else falls back to bespoke
    public final int getStyle() {
        // Checked first because a switch on a null String throws NullPointerException.
        if (style == null) return 1;
        switch (style) {
            case "BESPOKE":
                return 1;
            case "SIMPLE_FIXED":
                return 3;
            case "MODULE_TEMPLATED":
                return 2;
            default:
                return 1;
        }
    }
    //endregion

    //region Overridden methods
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ModuleDeclaration that = (ModuleDeclaration) o;
        // Compares the raw style string, so null and BESPOKE differ here, although both give 1
        // from getStyle.
        return Objects.equals(modules, that.modules) && Objects.equals(properties, that.properties) && Objects.equals(style, that.style);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(modules, properties, style);
    }
    //endregion
}
