package com.dorvono.peppersdk.model.locations;

import S7.b_2;

import java.io.Serializable;

/**
 * Immutable tag. sort is a primitive int, so it can never be null, and ordering by it is left to
 * callers.
 */
public class LocationsTag implements Serializable {

    @b_2("id")
    private final String id;

    @b_2("title")
    private final String title;

    @b_2("sort")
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
