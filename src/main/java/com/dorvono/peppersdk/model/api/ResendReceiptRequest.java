/*
 * Gson request body pairing an action id with a user email; both are final, set once in the
 * constructor, and have no getters.
 */
package com.dorvono.peppersdk.model.api;

import com.google.gson.annotations.SerializedName;

public class ResendReceiptRequest {

    @SerializedName("actionId")
    private final String actionId;

    @SerializedName("userEmail")
    private final String userEmail;

    public ResendReceiptRequest(String actionId, String userEmail) {
        this.actionId = actionId;
        this.userEmail = userEmail;
    }
}
