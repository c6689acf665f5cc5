package com.dorvono.peppersdk.model.order;

import S7.b_2;

import java.util.List;

public class GetOrderCheckoutInfo {

    @b_2("adjustments")
    private final List<OrderRequestAdjustment> adjustments;

    @b_2("splits")
    private final Integer splitCount;

    @b_2("itemIds")
    private final List<Long> claimedItems;



    /**
     * Any argument may be null. splitCount is boxed, so it can stay unset instead of defaulting to
     * 0.
     */
    public GetOrderCheckoutInfo(List<OrderRequestAdjustment> adjustments, Integer splitCount, List<Long> claimedItems) {
        this.adjustments = adjustments;
        this.splitCount = splitCount;
        this.claimedItems = claimedItems;
    }

}
