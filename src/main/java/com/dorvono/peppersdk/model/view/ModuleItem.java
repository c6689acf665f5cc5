/*
 * Models one item inside a module: id, title, button type, action name, position index, analytics
 * name and per-item properties. Type and action are kept as raw strings and resolved to enums when
 * read. The action lookup accepts either a constant name or one of its aliases, and items sort by
 * index through compareTo.
 */
package com.dorvono.peppersdk.model.view;

import types.ButtonType;
import types.ItemAction;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class ModuleItem implements Comparable {
    //region Variables
    @SerializedName("id")
    private final String id;

    @SerializedName("title")
    private final String title;

    @SerializedName("type")
    private final String type;

    @SerializedName("action")
    private final String action;

    @SerializedName("index")
    private final int index;

    @SerializedName("properties")
    private final ModuleItemProperties properties;

    /**
     * Filled from the JSON key "name", not from a key matching the field name.
     */
    @SerializedName("name")
    private final String analyticsParameterName;
    //endregion

    public ModuleItem(final String id, final String title, final String type, final String action,
                      final int index, final String analyticsParameterName,
                      final ModuleItemProperties properties) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.action = action;
        this.index = index;
        this.properties = properties;
        this.analyticsParameterName = analyticsParameterName;
    }

    //region Getters
    public final int getIndex() {
        return index;
    }

    public final ModuleItemProperties getProperties() {
        return properties;
    }

    public final String getTitle() {
        return title;
    }

    public final ButtonType getType() {
        return ButtonType.fromValue(type);
    }

    public final ItemAction getAction() {
        // Tries each ItemAction in declaration order, first against its name and then against its
        // aliases; the first constant that matches wins, so a string shared by two constants
        // resolves to the earlier one.
        return Arrays.stream(ItemAction.values()).filter(a -> {
            if (TextUtils.equals(a.name(), action)) return true;
            final String[] names = a.aliases;
            if (names != null) {
                for (final String n : names) {
                    if (TextUtils.equals(n, action)) {
                        return true;
                    }
                }
            }

            return false;
        }).findFirst().orElseGet(() -> {
            // With no match, including a null action when no alias is null, the raw string is
            // logged as an error and UNKNOWN is returned instead of null.
            Log.e("ItemAction", "Can't find action for this name: " + action);
            return ItemAction.UNKNOWN;
        });
    }

    public final String getAnalyticsParameterName() {
        return analyticsParameterName;
    }

    public final String getId() {
        return id;
    }
    //endregion

    //region Overridden methods
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ModuleItem item = (ModuleItem) o;
        // The id takes no part in equality or hashing, so two items that differ only in id are
        // equal.
        return index == item.index && java.util.Objects.equals(title, item.title)
                && java.util.Objects.equals(type, item.type)
                && java.util.Objects.equals(action, item.action)
                && java.util.Objects.equals(properties, item.properties)
                && java.util.Objects.equals(analyticsParameterName, item.analyticsParameterName);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(title, type, action, index, properties,
                analyticsParameterName);
    }
    //endregion

    @Override
    public final int compareTo(final Object o) {
        final ModuleItem it = (ModuleItem) o;
        // Orders by index alone: indices 2 and 5 give a negative result, and items with the same
        // index compare as 0 even when equals is false. Passing anything other than a ModuleItem
        // throws ClassCastException at the cast.
        return Integer.compare(index, it.index);
    }
}
