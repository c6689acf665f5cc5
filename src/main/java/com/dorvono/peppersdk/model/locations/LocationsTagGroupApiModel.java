/*
 * A named group of location tags as sent by the API: id, title, sort value, a matchAll flag and
 * the group's tags keyed by string. Unlike the other models here it does not implement
 * Serializable.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class LocationsTagGroupApiModel {

    @SerializedName("id")
    private final String id;

    @SerializedName("matchAll")
    private final boolean matchAll;

    /**
     * The JSON key is "title" but the field and getter use name.
     */
    @SerializedName("title")
    private final String name;

    @SerializedName("sort")
    private final int sort;

    @SerializedName("tags")
    private final Map<String, LocationsTag> tags;

    public LocationsTagGroupApiModel(String id, String name, boolean matchAll, int sort, Map<String, LocationsTag> tags) {
        this.id = id;
        this.name = name;
        this.matchAll = matchAll;
        this.sort = sort;
        this.tags = tags;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getSort() {
        return sort;
    }

    public final Map<String, LocationsTag> getTags() {
        return tags;
    }

    public final boolean isMatchAll() {
        return matchAll;
    }
}
