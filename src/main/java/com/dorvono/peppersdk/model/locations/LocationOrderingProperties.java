/*
 * Wraps the location's ordering "extendedFields" map, whose string keys each map to a
 * ScenarioOrderingProperty holding that scenario's order notes; the map is returned as stored,
 * null included.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class LocationOrderingProperties implements Serializable
{
    @SerializedName("extendedFields")
    private final Map<String, ScenarioOrderingProperty> extendedFields;

    public LocationOrderingProperties(Map<String, ScenarioOrderingProperty> extendedFields)
    {
        this.extendedFields = extendedFields;
    }

    public final Map<String, ScenarioOrderingProperty> getExtendedFields()
    {
        return extendedFields;
    }
}
