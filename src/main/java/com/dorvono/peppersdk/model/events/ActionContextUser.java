/*
 * A user reference in an event context, with the user's name and id read by Gson from keys of the
 * same names.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionContextUser implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private String id;

    public final String getId() {
        return id;
    }

    public final String getName() {
        return this.name;
    }
}
