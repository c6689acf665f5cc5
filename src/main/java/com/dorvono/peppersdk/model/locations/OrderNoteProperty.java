/*
 * One note that can be attached to an order in an ordering scenario, with a title, a description
 * and the OrderNoteChannels flag governing it; lists of these are held by
 * ScenarioOrderingProperty.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderNoteProperty implements Serializable {
    @SerializedName("channels")
    private final OrderNoteChannels channels;

    @SerializedName("description")
    private final String description;

    @SerializedName("title")
    private final String title;

    public OrderNoteProperty(String title, String description, OrderNoteChannels channels) {
        this.title = title;
        this.description = description;
        this.channels = channels;
    }

    public final OrderNoteChannels getChannels() {
        return channels;
    }

    public final String getDescription() {
        return description;
    }

    public final String getTitle() {
        return title;
    }
}
