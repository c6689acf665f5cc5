/*
 * Wraps a list of item ids in a Gson body under the key itemIds, storing the list as given.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClaimItemsRequest {

    @SerializedName("itemIds")
    private final List<Long> itemIds;

    //region constructor
    public ClaimItemsRequest(List<Long> itemIds) {
        this.itemIds = itemIds;
    }
    //endregion

}
