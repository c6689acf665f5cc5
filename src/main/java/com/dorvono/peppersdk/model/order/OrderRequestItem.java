/*
 * Describes one product line in a request by category, product, quantity and modifiers, plus a
 * reference id and a parent reference id kept as plain strings.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderRequestItem
{

    //region fields
    @SerializedName("categoryId")
    private final String categoryId;

    @SerializedName("productId")
    private final String productId;

    /**
     * A primitive, so it is always sent: an item built with 0 sends quantity 0 rather than leaving
     * the key out.
     */
    @SerializedName("quantity")
    private final int quantity;

    @SerializedName("modifiers")
    private final List<OrderV4ItemModifier> modifiers;

    @SerializedName("referenceId")
    private final String referenceId;

    @SerializedName("parentReferenceId")
    private final String parentReferenceId;
    //endregion


    //region constructor
    public OrderRequestItem(String categoryId, String productId, int quantity, List<OrderV4ItemModifier> modifiers, String referenceId, String parentReferenceId) {
        this.categoryId = categoryId;
        this.productId = productId;
        this.quantity = quantity;
        this.modifiers = modifiers;
        this.referenceId = referenceId;
        this.parentReferenceId = parentReferenceId;
    }
    //endregion
}
