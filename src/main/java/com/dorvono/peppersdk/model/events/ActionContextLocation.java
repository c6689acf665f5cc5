/*
 * A location reference inside an event's context: a title, plus an id that Gson reads from either
 * id or _id.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionContextLocation implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName(value = "id", alternate = "_id")
    private String id;

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }
}
