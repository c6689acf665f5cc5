package com.dorvono.peppersdk.model.api;

import S7.b_2;

/**
 * Holds the action id and the address to resend the receipt to. It has no accessors.
 */
public class ResendReceiptRequest {

    @b_2("actionId")
    private final String actionId;

    @b_2("userEmail")
    private final String userEmail;

    public ResendReceiptRequest(String actionId, String userEmail) {
        this.actionId = actionId;
        this.userEmail = userEmail;
    }
}
