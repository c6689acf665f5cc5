/*
 * Holds the adjustments, split count and claimed item ids sent when asking for checkout details,
 * each under its Gson key.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOrderCheckoutInfo {

    @SerializedName("adjustments")
    private final List<OrderRequestAdjustment> adjustments;

    /**
     * Sent under the key splits; as an Integer it may be null.
     */
    @SerializedName("splits")
    private final Integer splitCount;

    @SerializedName("itemIds")
    private final List<Long> claimedItems;



    public GetOrderCheckoutInfo(List<OrderRequestAdjustment> adjustments, Integer splitCount, List<Long> claimedItems) {
        this.adjustments = adjustments;
        this.splitCount = splitCount;
        this.claimedItems = claimedItems;
    }

}
