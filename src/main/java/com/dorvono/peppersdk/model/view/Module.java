/*
 * Models one screen module as Gson reads it from JSON: identity, position, category, title,
 * display settings, an optional secondary action, its items and module-level properties. The
 * category is stored as the enum constant's name string and turned back into a ModuleCategory on
 * each getType call, so the stored form is always a plain string. getModuleDisplay supplies a
 * rectangle, single-height display when none was given. Instances are immutable, and equals,
 * hashCode and toString all work on the raw stored fields.
 */
package com.dorvono.peppersdk.model.view;

import types.ItemShape;
import types.ModuleCategory;
import types.ModuleHeight;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class Module {
    //region Variables
    @SerializedName("id")
    private final String id;

    @SerializedName("index")
    private final int index;

    @SerializedName("type")
    private final String type;

    @SerializedName("title")
    private final String title;

    @SerializedName("items")
    private final List<ModuleItem> items;

    @SerializedName("properties")
    private final ModuleProperties properties;

    @SerializedName("display")
    private final ModuleDisplay moduleDisplay;

    @SerializedName("secondaryAction")
    private final SecondaryAction secondaryAction;
    //endregion

    public Module(String id, int index, ModuleCategory type, String title,
                  ModuleDisplay moduleDisplay, SecondaryAction secondaryAction,
                  List<ModuleItem> items, ModuleProperties properties) {
        this.id = id;
        this.index = index;
        // Keeps the name() form so the field holds the same kind of string the JSON key carries; a
        // null category stays null.
        this.type = type != null ? type.name() : null;
        this.title = title;
        this.moduleDisplay = moduleDisplay;
        this.secondaryAction = secondaryAction;
        this.items = items;
        this.properties = properties;
    }

    //region Getters
    public final ModuleDisplay getModuleDisplay() {
        // A fresh default is built on every call when the field is null and is never stored, so
        // equals and hashCode still see null here.
        return moduleDisplay != null ? moduleDisplay : new ModuleDisplay(ItemShape.RECTANGLE,
                ModuleHeight.SINGLE, null);
    }

    public final String getId() {
        return id;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Returns the stored list itself as a raw List, so callers get no copy and lose the ModuleItem
     * element type.
     */
    public final List getItems() {
        return items;
    }

    public final ModuleProperties getProperties() {
        return properties;
    }

    public final SecondaryAction getSecondaryAction() {
        return secondaryAction;
    }

    public final String getTitle() {
        return title;
    }

    public final ModuleCategory getType() {
        // Linear search over the constants by name; a null or unrecognised stored string gives
        // null rather than an exception.
        return Arrays.stream(ModuleCategory.values())
                .filter(c -> c.name().equals(type))
                .findFirst()
                .orElse(null);
    }
    //endregion

    //region Overridden methods
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Module module = (Module) o;
        return index == module.index && Objects.equals(id, module.id) && Objects.equals(type, module.type) && Objects.equals(title, module.title) && Objects.equals(moduleDisplay, module.moduleDisplay) && Objects.equals(secondaryAction, module.secondaryAction) && Objects.equals(items, module.items) && Objects.equals(properties, module.properties);
    }

    @Override
    public final int hashCode() {
        // Hashes the same eight fields that equals compares, keeping the two consistent.
        return Objects.hash(id, index, type, title, moduleDisplay, secondaryAction, items, properties);
    }

    @Override
    public final String toString() {
        return "Module{" +
                "id='" + id + '\'' +
                ", index=" + index +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", display=" + moduleDisplay +
                ", secondaryAction=" + secondaryAction +
                ", items=" + items +
                ", properties=" + properties +
                '}';
    }
    //endregion
}
