/*
 * A RestError that also carries an OrderV4, read from the error body's data key.
 */
package com.dorvono.peppersdk.model.error;

import com.google.gson.annotations.SerializedName;

import com.dorvono.peppersdk.model.order.OrderV4;

public class ClaimError extends RestError {

    @SerializedName("data")
    private final OrderV4 order;

    public ClaimError(int statusCode, String message, OrderV4 order) {
        super(statusCode, message);
        this.order = order;
    }

    public final OrderV4 getOrder() {
        return order;
    }
}
