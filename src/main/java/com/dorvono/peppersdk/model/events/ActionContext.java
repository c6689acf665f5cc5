/*
 * The context of an event, filled in by Gson and Serializable, with optional location, tenant and
 * user blocks. Each block is null when the reply omits it, which is why Action checks each one
 * before reading through it.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionContext implements Serializable {

    @SerializedName("location")
    private ActionContextLocation actionContextLocation;

    @SerializedName("tenant")
    private ActionContextTenant actionContextTenant;

    @SerializedName("user")
    private ActionContextUser actionContextUser;

    public final ActionContextLocation getLocation() {
        return actionContextLocation;
    }

    public final ActionContextTenant getTenant() {
        return actionContextTenant;
    }

    public final ActionContextUser getUser() {
        return actionContextUser;
    }

}
