package com.dorvono.peppersdk.model.locations;

import S7.b_2;

import java.io.Serializable;

/**
 * A link counts as enabled only through the enabled flag. parameters is held as one unparsed
 * string.
 */
public class LocationExternalLink implements Serializable {

    @b_2("parameters")
    private final String parameters;

    @b_2("enabled")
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
