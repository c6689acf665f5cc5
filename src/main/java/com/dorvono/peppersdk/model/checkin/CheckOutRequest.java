/*
 * A request body whose only field, state, always serializes as CHECKEDOUT.
 */
package com.dorvono.peppersdk.model.checkin;

import com.google.gson.annotations.SerializedName;

public class CheckOutRequest {

    @SerializedName("state")
    public final String state = "CHECKEDOUT";
}
