/*
 * Ordering settings for one scenario in LocationOrderingProperties; the JSON key "note" holds a
 * list of OrderNoteProperty, returned as stored, possibly null.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScenarioOrderingProperty implements Serializable {
    @SerializedName("note")
    private final List<OrderNoteProperty> notes;

    public ScenarioOrderingProperty(List<OrderNoteProperty> notes) {
        this.notes = notes;
    }

    public final List<OrderNoteProperty> getNotes() {
        return notes;
    }
}
