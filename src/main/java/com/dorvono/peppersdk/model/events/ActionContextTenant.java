/*
 * A tenant reference in an event context. The id is read from JSON, but only the title has a
 * getter.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionContextTenant implements Serializable {
    @SerializedName("title")
    private String title;

    @SerializedName("id")
    private String id;

    public final String getTitle() {
        return this.title;
    }
}
