package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * Body for updating an order's open state; sending false closes a tab.
 */
public class UpdateOrderRequest {

    @SerializedName("isOpen")
    private final boolean isOpen;


    //region constructor
    public UpdateOrderRequest(boolean isOpen) {
        this.isOpen = isOpen;
    }
    //endregion
}
