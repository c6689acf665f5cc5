package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Totals of the share being paid when an order is split, next to the order's own OrderTotals.
 */
public class SplitTotals implements Serializable
{
    @SerializedName("subtotal")
    private final double subtotal;
    @SerializedName("discounts")
    private final double discounts;
    @SerializedName("charges")
    private final double charges;
    @SerializedName("taxes")
    private final List<OrderTotals.TaxPart> taxes;
    @SerializedName("total")
    private final double total;
    /**
     * How many of the order's split covers are already paid.
     */
    @SerializedName("paidCovers")
    private final int paidCovers;



    //region constructor
    public SplitTotals(double subtotal,
                       double discounts,
                       double charges,
                       List<OrderTotals.TaxPart> taxes,
                       double total,
                       int paidCovers) {
        this.subtotal = subtotal;
        this.discounts = discounts;
        this.charges = charges;
        this.taxes = taxes;
        this.total = total;
        this.paidCovers = paidCovers;
    }
    //endregion


    //region getters
    public final double getCharges() {
        return charges;
    }

    public final double getDiscounts() {
        return discounts;
    }

    public final int getPaidCovers() {
        return paidCovers;
    }

    public final double getSubtotal() {
        return subtotal;
    }

    /**
     * Returned as stored, so it may be null, unlike OrderTotals.getTaxes.
     */
    public final List<OrderTotals.TaxPart> getTaxes() {
        return taxes;
    }

    public final double getTotal() {
        return total;
    }
    //endregion
}
