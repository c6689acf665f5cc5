/*
 * One tag that locations can carry, with an id, display title and integer sort value, deserialized
 * from the annotated keys and grouped by LocationsTagGroupApiModel, which stores tags in a map
 * keyed by string.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationsTag implements Serializable {

    @SerializedName("id")
    private final String id;

    @SerializedName("title")
    private final String title;

    @SerializedName("sort")
    private final int sort;

    public LocationsTag(String id, String title, int sort) {
        this.id = id;
        this.title = title;
        this.sort = sort;
    }

    public final String getId() {
        return id;
    }

    public final int getSort() {
        return sort;
    }

    public final String getTitle() {
        return title;
    }
}
