/*
 * Pairs a screen id with the module declaration anchored to it; the declaration carries the module
 * list, UI properties and layout style that ModuleDeclaration.getStyle turns into a number.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.SerializedName;

public class Screens {

    //region Variables
    @SerializedName("anchor")
    private final ModuleDeclaration anchor;

    @SerializedName("id")
    private final String id;
    //endregion

    public Screens(ModuleDeclaration anchor, String id) {
        this.anchor = anchor;
        this.id = id;
    }

    //region Getters
    public final ModuleDeclaration getAnchor() {
        return anchor;
    }

    public final String getId() {
        return id;
    }
    //endregion

    //region Overridden methods
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        // Two screens are equal when both id and anchor are equal, and anchor equality in turn
        // compares modules, properties and style.
        if (!(o instanceof Screens)) return false;
        final Screens screens = (Screens) o;
        return java.util.Objects.equals(anchor, screens.anchor)
                && java.util.Objects.equals(id, screens.id);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(anchor, id);
    }
    //endregion
}
