/*
 * A generic page of results: the items array as a List of T, plus the page block read into
 * PagedListSummary, which carries the key for the next page.
 */
package com.dorvono.peppersdk.model.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagedItemsListResponse<T> {

    @SerializedName("items")
    private final List<T> items;

    @SerializedName("page")
    private final PagedListSummary pageSummary;

    public PagedItemsListResponse(List<T> items, PagedListSummary pageSummary) {
        this.items = items;
        this.pageSummary = pageSummary;
    }

    public final List getItems() {
        return items;
    }

    public final PagedListSummary getPageSummary() {
        return pageSummary;
    }
}
