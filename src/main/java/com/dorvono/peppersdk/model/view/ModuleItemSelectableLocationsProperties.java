/*
 * Wraps a list of tag strings read from the JSON key tags, with value equality on that list.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModuleItemSelectableLocationsProperties implements java.io.Serializable {

    //region Variables
    @SerializedName("tags")
    private final List<String> combinedTags;
    //endregion

    public ModuleItemSelectableLocationsProperties(List<String> combinedTags) {
        this.combinedTags = combinedTags;
    }

    //region Getters
    public final List<String> getCombinedTags() {
        // Returns the stored list itself, so changes made by the caller show through.
        return combinedTags;
    }
    //endregion

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof com.dorvono.peppersdk.model.view.ModuleItemSelectableLocationsProperties)) return false;
        final com.dorvono.peppersdk.model.view.ModuleItemSelectableLocationsProperties that =
                (com.dorvono.peppersdk.model.view.ModuleItemSelectableLocationsProperties) o;
        // List equality is order-sensitive, so the same tags in a different order make the objects
        // unequal; two null lists are equal.
        return java.util.Objects.equals(combinedTags, that.combinedTags);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(combinedTags);
    }
}
