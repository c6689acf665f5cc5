package com.dorvono.peppersdk.model.order;

import S7.b_2;

import java.util.List;

/**
 * One requested item. quantity is a primitive int, so it is always sent, and it is not
 * range-checked.
 */
public class OrderRequestItem
{

    //region fields
    @b_2("categoryId")
    private final String categoryId;

    @b_2("productId")
    private final String productId;

    @b_2("quantity")
    private final int quantity;

    @b_2("modifiers")
    private final List<OrderV4ItemModifier> modifiers;

    @b_2("referenceId")
    private final String referenceId;

    @b_2("parentReferenceId")
    private final String parentReferenceId;
    //endregion


    //region constructor
    public OrderRequestItem(String categoryId, String productId, int quantity, List<OrderV4ItemModifier> modifiers, String referenceId, String parentReferenceId) {
        // The modifiers list is kept by reference, and both reference ids are passed through
        // unchanged.
        this.categoryId = categoryId;
        this.productId = productId;
        this.quantity = quantity;
        this.modifiers = modifiers;
        this.referenceId = referenceId;
        this.parentReferenceId = parentReferenceId;
    }
    //endregion
}
