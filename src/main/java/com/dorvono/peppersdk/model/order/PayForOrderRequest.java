package com.dorvono.peppersdk.model.order;

import types.AdjustmentType;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body for paying an existing order. The order id travels in the path and the nonce in the
 * headers, so neither is held here.
 */
public class PayForOrderRequest {

    @SerializedName("payments")
    private final List<OrderPaymentBlock> payments;

    @SerializedName("adjustments")
    private final List<OrderRequestAdjustment> adjustments;


    //region constructor
    public PayForOrderRequest(List<OrderPaymentBlock> payments, double tip, List<OrderRequestAdjustment> adjustments) {
        // The payments list is kept by reference, not copied.
        this.payments = payments;

        // As when creating an order, the tip goes in as a TIP adjustment, only when above zero,
        // ahead of the given adjustments. With neither, adjustments stays null and is left out of
        // the body rather than sent empty.
        List<OrderRequestAdjustment> all = new ArrayList<>();
        if (tip > 0.0) {
            all.add(new OrderRequestAdjustment(null, null, AdjustmentType.TIP, tip));
        }
        if (adjustments != null) {
            all.addAll(adjustments);
        }
        this.adjustments = all.isEmpty() ? null : all;
    }
    //endregion
}
