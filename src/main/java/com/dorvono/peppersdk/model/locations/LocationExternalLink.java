/*
 * Settings for one external network link: an enabled flag and a parameters string, read from the
 * annotated JSON keys and consumed by Links, which treats a null link as disabled.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationExternalLink implements Serializable {

    @SerializedName("parameters")
    private final String parameters;

    @SerializedName("enabled")
    private final boolean enabled;

    public LocationExternalLink(String parameters, boolean enabled) {
        this.parameters = parameters;
        this.enabled = enabled;
    }

    public final String getParameters() {
        return parameters;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
