package com.dorvono.peppersdk.model.order;

import S7.b_2;

import java.util.List;

/**
 * Request body for adding items to an order. The items list is kept by reference, so later changes
 * to it show through.
 */
public class AddItemsToOrderRequestBody {


    @b_2("note")
    private final String orderNotes;

    @b_2("items")
    private final List<OrderRequestItem> items;



    public AddItemsToOrderRequestBody(String orderNotes, List<OrderRequestItem> items) {
        this.orderNotes = orderNotes;
        this.items = items;
    }



}
