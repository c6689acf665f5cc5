package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * One modifier group on an order item. A group holds plain options, bundle products, or neither;
 * either list may be null. The list elements are the modifier option objects and are typed as
 * Object here.
 */
public class OrderV4ItemModifier implements Serializable
{
    @SerializedName("id")
    private final String id;

    @SerializedName("title")
    private final String title;

    @SerializedName("options")
    private final List<OrderV4ItemModifierOption> options;

    @SerializedName("products")
    private final List<OrderV4ItemModifierOption> products;



    //region constructor
    private OrderV4ItemModifier(String id, String title, List<OrderV4ItemModifierOption> options, List<OrderV4ItemModifierOption> products) {
        // Both lists are kept by reference, not copied.
        this.id = id;
        this.title = title;
        this.options = options;
        this.products = products;
    }

    /**
     * A group built from a menu selection. Callers pass options for an options group and products
     * for a bundle group, leaving the other null. An empty id is used for the combined bundle group
     * of a merged item.
     */
    public static OrderV4ItemModifier create(String id, String title, List<OrderV4ItemModifierOption> options, List<OrderV4ItemModifierOption> products) {
        return new OrderV4ItemModifier(id, title, options, products);
    }
    //endregion


    //region getters
    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final List<OrderV4ItemModifierOption> getOptions() {
        return options;
    }

    public final List<OrderV4ItemModifierOption> getProducts() {
        return products;
    }

    /** The group's plain options (its {@link #getOptions()}), as the order totals read them; may be null. */
    public final List<OrderV4ItemModifierOption> getProductOptions() {
        return options;
    }

    /** The group's bundle products (its {@link #getProducts()}), as the order totals read them; may be null. */
    public final List<OrderV4ItemModifierOption> getProductGroupOptions() {
        return products;
    }
    //endregion


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderV4ItemModifier that = (OrderV4ItemModifier) o;
        // The lists compare element by element and in order.
        return Objects.equals(id, that.id) && Objects.equals(title, that.title) && Objects.equals(options, that.options) && Objects.equals(products, that.products);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id, title, options, products);
    }
}
