/*
 * A generic Gson wrapper for a reply whose items array is read into a List of T. getItems returns
 * that list raw-typed.
 */
package com.dorvono.peppersdk.model.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemsListResponse<T> {

    @SerializedName("items")
    private final List<T> items;

    public ItemsListResponse(List<T> items) {
        this.items = items;
    }

    public final List getItems() {
        return items;
    }
}
