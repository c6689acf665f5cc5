package com.dorvono.peppersdk.model.order;

import S7.b_2;

import java.util.List;

public class ClaimItemsRequest {

    @b_2("itemIds")
    private final List<Long> itemIds;

    //region constructor
    public ClaimItemsRequest(List<Long> itemIds) {
        // The list is kept by reference, not copied.
        this.itemIds = itemIds;
    }
    //endregion

}
