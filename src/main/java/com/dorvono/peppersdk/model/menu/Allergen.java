/*
 * Holds one allergen from the menu JSON, an id and a title that Gson fills through the
 * @SerializedName keys, with value equality on both fields.
 */
package com.dorvono.peppersdk.model.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Allergen implements Serializable {
    @SerializedName("id")
    private final String id;

    @SerializedName("title")
    private final String title;

    public Allergen(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Equality needs the exact same class, and Objects.equals lets null ids or titles match
        // each other; hashCode uses the same two fields, so equal allergens hash alike.
        if (o == null || getClass() != o.getClass()) return false;
        Allergen allergen = (Allergen) o;
        return Objects.equals(id, allergen.id) &&
                Objects.equals(title, allergen.title);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id, title);
    }
}
