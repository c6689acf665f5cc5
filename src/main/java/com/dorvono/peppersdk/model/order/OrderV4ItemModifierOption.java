package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * One chosen option of an order item's modifier group: a plain option, or a product of a bundle
 * group with its own category and preparation padding.
 */
public class OrderV4ItemModifierOption implements Serializable
{
    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String name;

    @SerializedName("price")
    private final double price;

    @SerializedName("extraPrice")
    private final double extraPrice;

    @SerializedName("quantity")
    private final int quantity;

    @SerializedName("categoryId")
    private final String categoryId;

    @SerializedName("prepTimePadding")
    private final Integer prepTimePadding;

    /** Tax on each unit, as the backend reports it; 0 for options built on the device. */
    @SerializedName("tax")
    private double tax;


    //region constructor
    private OrderV4ItemModifierOption(String id, String name, double price, int quantity, String categoryId,
                                      Integer prepTimePadding) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.extraPrice = 0.0;
        this.quantity = quantity;
        this.categoryId = categoryId;
        this.prepTimePadding = prepTimePadding;
    }

    /**
     * An option built from a menu selection. A null quantity means a single one.
     */
    public static OrderV4ItemModifierOption create(String id, String name, double price, Integer quantity,
                                                   String categoryId, Integer prepTimePadding) {
        return new OrderV4ItemModifierOption(id, name, price, quantity == null ? 1 : quantity, categoryId,
                prepTimePadding);
    }
    //endregion


    //region getters
    public final String getId() {
        return id;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final String getName() {
        return name;
    }

    public final double getPrice() {
        return price;
    }

    /** Price added on top of {@link #getPrice()} for each unit; 0 unless the backend sets one. */
    public final double getExtraPrice() {
        return extraPrice;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final double getTax() {
        return tax;
    }

    /** The option's display name ({@link #getName()}), under the name the order summaries read. */
    public final String getTitle() {
        return name;
    }

    /** The per-unit amount that goes on top of {@link #getPrice()} ({@link #getExtraPrice()}). */
    public final double getUnitPrice() {
        return extraPrice;
    }

    /** Extra preparation minutes of a bundle product; null when the menu gives none. */
    public final Integer getPrepTimePadding() {
        return prepTimePadding;
    }
    //endregion


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderV4ItemModifierOption that = (OrderV4ItemModifierOption) o;
        return Double.compare(price, that.price) == 0 && Double.compare(extraPrice, that.extraPrice) == 0
                && quantity == that.quantity && Objects.equals(id, that.id) && Objects.equals(name, that.name)
                && Objects.equals(categoryId, that.categoryId) && Objects.equals(prepTimePadding, that.prepTimePadding);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id, name, price, extraPrice, quantity, categoryId, prepTimePadding);
    }

    /**
     * The product this option stands for: a bundle group's options are products of the menu and
     * carry the product's id as their own.
     */
    public final String getProductId() {
        return id;
    }
}
