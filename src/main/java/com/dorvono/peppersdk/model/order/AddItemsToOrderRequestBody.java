/*
 * Carries a note and a list of items as a Gson request body, written under the JSON keys note and
 * items.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddItemsToOrderRequestBody {


    @SerializedName("note")
    private final String orderNotes;

    @SerializedName("items")
    private final List<OrderRequestItem> items;



    public AddItemsToOrderRequestBody(String orderNotes, List<OrderRequestItem> items) {
        this.orderNotes = orderNotes;
        this.items = items;
    }



}
