package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A module listed by a screen's declaration, naming the module to load by its id.
 */
public class ModuleDetails {

    //region Variables
    @SerializedName("id")
    private final String id;
    //endregion

    public ModuleDetails(String id) {
        this.id = id;
    }

    //region Getters
    public final String getId() {
        return id;
    }

    /** The declared module's id: the same as {@link #getId()}. */
    public final String getModuleId() {
        return id;
    }
    //endregion

    //region Overridden methods
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ModuleDetails that = (ModuleDetails) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(id);
    }
    //endregion
}
