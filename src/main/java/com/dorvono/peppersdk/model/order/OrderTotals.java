/*
 * Holds an order's money totals as read from JSON: cost, discounts, charges, total, balance,
 * splittable total, tips, prior payments and a list of tax lines. Values are stored as given and
 * never computed from one another. Because equals and hashCode use every field, two totals match
 * only when all amounts and tax lines agree.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class OrderTotals implements Serializable
{
    /**
     * Read from either cost or itemCost in JSON and always written as cost; for example,
     * {"itemCost": 12.5} gives cost 12.5.
     */
    @SerializedName(value = "cost", alternate = "itemCost")
    private final double cost;
    @SerializedName("discounts")
    private final double discounts;
    @SerializedName("charges")
    private final double charges;
    @SerializedName("total")
    private final double total;
    @SerializedName("balance")
    private final double balance;
    /**
     * Read and written under the key splittableTotal; it has no getter here and only takes part in
     * equals and hashCode.
     */
    @SerializedName("splittableTotal")
    private final double splitTotal;
    @SerializedName("taxes")
    private final List<TaxPart> taxes;
    @SerializedName("tips")
    private final double tips;
    @SerializedName("payments")
    private final double payments;



    //region constructor
    public OrderTotals(double cost,
                       double discounts,
                       double charges,
                       double total,
                       double balance,
                       double splitTotal,
                       List<TaxPart> taxes,
                       double tips,
                       double payments) {

        this.cost = cost;
        this.discounts = discounts;
        this.charges = charges;
        this.total = total;
        this.balance = balance;
        this.splitTotal = splitTotal;
        this.taxes = taxes;
        this.tips = tips;
        this.payments = payments;
    }

    /**
     * A zero placeholder: every amount is 0 and taxes is an immutable empty list, so two such
     * instances are equal.
     */
    public OrderTotals() {
        this(0, 0, 0, 0, 0, 0, Collections.emptyList(), 0, 0);
    }
    //endregion


    //region getters
    public final double getBalance() {
        return balance;
    }

    /** What was already paid towards the order before this payment: {@link #getPayments()}. */
    public final double getPreviousPayments() {
        return payments;
    }

    public final double getCharges() {
        return charges;
    }

    public final double getCost() {
        return cost;
    }

    public final double getDiscounts() {
        return discounts;
    }

    public final double getPayments() {
        return payments;
    }

    public final List<TaxPart> getTaxes() {
        // Falls back to an empty list when taxes is null, so callers can iterate without a null
        // check; a non-null list is returned itself, not copied.
        List<TaxPart> result = taxes == null ? Collections.emptyList() : taxes;
        return result;
    }

    public final double getTips() {
        return tips;
    }

    /**
     * The cost of the items before discounts, charges and taxes.
     */
    public final double getSubtotal() {
        // Returns the same stored value as getCost.
        return cost;
    }

    public final double getTotal() {
        return total;
    }
    //endregion


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderTotals that = (OrderTotals) o;
        // Double.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0. The tax lists must
        // hold equal TaxPart entries in the same order.
        return Double.compare(that.cost, cost) == 0 && Double.compare(that.discounts, discounts) == 0 && Double.compare(that.charges, charges) == 0 && Double.compare(that.total, total) == 0 && Double.compare(that.balance, balance) == 0 && Double.compare(that.splitTotal, splitTotal) == 0 && Objects.equals(taxes, that.taxes) && Double.compare(that.tips, tips) == 0 && Double.compare(that.payments, payments) == 0;
    }

    @Override
    public final int hashCode() {
        // Hashes the same nine fields that equals compares, in a different order, which keeps
        // equal totals on equal hashes.
        return Objects.hash(cost, discounts, charges, total, balance, taxes, splitTotal, tips, payments);
    }



    /**
     * One named tax amount with an inclusive flag, compared by all three fields.
     */
    public static class TaxPart implements Serializable
    {
        @SerializedName("name")
        private final String name;
        @SerializedName("amount")
        private final double amount;
        @SerializedName("inclusive")
        private final boolean inclusive;



        //region constructor
        public TaxPart(String name, double amount, boolean inclusive) {
            this.name = name;
            this.amount = amount;
            this.inclusive = inclusive;
        }
        //endregion


        //region getters
        public final double getAmount() {
            return amount;
        }

        public final String getName() {
            return name;
        }

        public final boolean getInclusive() {
            return inclusive;
        }
        //endregion

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TaxPart taxPart = (TaxPart) o;
            return Double.compare(taxPart.amount, amount) == 0 && inclusive == taxPart.inclusive && Objects.equals(name, taxPart.name);
        }

        @Override
        public final int hashCode() {
            return Objects.hash(name, amount, inclusive);
        }
    }
}
