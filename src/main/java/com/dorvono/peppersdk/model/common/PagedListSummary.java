/*
 * Paging metadata for one reply: limit and startKey, with count and nextKey. Only nextKey has a
 * getter.
 */
package com.dorvono.peppersdk.model.common;

import com.google.gson.annotations.SerializedName;

public class PagedListSummary {

    @SerializedName("limit")
    private final int requestLimit;

    @SerializedName("startKey")
    private final String requestStartKey;

    @SerializedName("nextKey")
    private final String nextKey;

    @SerializedName("count")
    private final int count;

    /**
     * The arguments come as limit, count, startKey, nextKey, an order unlike the fields. The two
     * ints and the two strings can be swapped without a compile error.
     */
    public PagedListSummary(int requestLimit, int count, String requestStartKey, String nextKey) {
        this.requestLimit = requestLimit;
        this.count = count;
        this.requestStartKey = requestStartKey;
        this.nextKey = nextKey;
    }

    public final String getNextKey() {
        return nextKey;
    }
}
