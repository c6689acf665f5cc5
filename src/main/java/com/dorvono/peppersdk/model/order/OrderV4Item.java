package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * One item of an order or basket. Grouped items are linked by reference: a parent has a
 * referenceId and no parentReferenceId, and each of its child items has a parentReferenceId equal
 * to that referenceId. id is null for items not yet sent to the backend.
 */
public class OrderV4Item implements Serializable
{

    //region fields
    @SerializedName("id")
    private final String id;

    @SerializedName("categoryId")
    private final String categoryId;

    @SerializedName("imageUrl")
    private final String imageUrl;

    @SerializedName("productId")
    private final String productId;

    @SerializedName("productName")
    private final String productName;

    @SerializedName("modifiers")
    private final List<OrderV4ItemModifier> modifiers;

    /**
     * Unit price, without the modifiers.
     */
    @SerializedName("price")
    private final double price;

    @SerializedName("quantity")
    private final int quantity;

    @SerializedName("referenceId")
    private final String referenceId;

    @SerializedName("parentReferenceId")
    private final String parentReferenceId;

    /**
     * Read from "prepTimeMins", like OrderV4 and MenuV4Product. Null when not set.
     */
    @SerializedName("prepTimeMins")
    private final Integer prepTimePadding;

    /**
     * One entry per unit of the item: the unit at index i belongs to userIds[i]. The list may be
     * shorter than quantity, leaving the remaining units unassigned.
     */
    @SerializedName("userIds")
    private final List<String> userIds;

    @SerializedName("isVoided")
    private final boolean isVoided;
    //endregion


    //region constructor
    public OrderV4Item(String id,
                       String categoryId,
                       String imageUrl,
                       String productId,
                       String productName,
                       List<OrderV4ItemModifier> modifiers,
                       Double price,
                       int quantity,
                       String referenceId,
                       String parentReferenceId,
                       Integer prepTimePadding,
                       List<String> userIds,
                       Boolean isVoided) {
        this.id = id;
        this.categoryId = categoryId;
        this.imageUrl = imageUrl;
        this.productId = productId;
        this.productName = productName;
        // The modifiers list is kept by reference, not copied.
        this.modifiers = modifiers;
        // A product without a price gives an item priced 0.
        this.price = price == null ? 0.0 : price;
        this.quantity = quantity;
        this.referenceId = referenceId;
        this.parentReferenceId = parentReferenceId;
        this.prepTimePadding = prepTimePadding;
        this.userIds = userIds;
        // Null counts as not voided.
        this.isVoided = isVoided != null && isVoided;
    }
    //endregion


    //region getters
    public final String getCategoryId() {
        return categoryId;
    }

    public final String getId() {
        return id;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final List<OrderV4ItemModifier> getModifiers() {
        return modifiers;
    }

    /**
     * Key that the bundle items split off this item point back to; it is the item's reference id.
     */
    public final String getBundleKey() {
        return referenceId;
    }

    /**
     * For a bundle item, the bundle key of the item it was split off; it is the parent reference id.
     */
    public final String getItemUuid() {
        return parentReferenceId;
    }

    public final String getParentReferenceId() {
        return parentReferenceId;
    }

    public final Integer getPrepTimePadding() {
        return prepTimePadding;
    }

    public final double getPrice() {
        return price;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getProductName() {
        return productName;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final String getReferenceId() {
        return referenceId;
    }

    /** The id of this line of the order; the same as {@link #getReferenceId()}. */
    public final String getLineId() {
        return referenceId;
    }

    /** The id of the line this item belongs to, or null for a top-level line; the same as {@link #getParentReferenceId()}. */
    public final String getParentLineId() {
        return parentReferenceId;
    }

    public final List<String> getUserIds() {
        return userIds;
    }
    //endregion

    public final boolean isVoided() {
        return isVoided;
    }

    /**
     * True when other is the same basket line: same category, same product and equal modifier
     * groups. Quantity, price and ids are not compared, so adding an item that isSameAs one already
     * in the basket updates that line instead of adding another. A null and an empty modifier list
     * count as equal.
     */
    public final boolean isSameAs(OrderV4Item other) {
        if (other == null) return false;
        if (this == other) return true;
        return Objects.equals(categoryId, other.categoryId)
                && Objects.equals(productId, other.productId)
                && orEmpty(modifiers).equals(orEmpty(other.modifiers));
    }

    /**
     * A builder holding every field of this item, for making a changed copy.
     */
    public final Builder toBuilder() {
        return new Builder(this);
    }


    private static List<OrderV4ItemModifier> orEmpty(List<OrderV4ItemModifier> list) {
        return list == null ? Collections.emptyList() : list;
    }



    /**
     * Starts from an existing item. Fields without a setter are copied unchanged by build.
     */
    public static class Builder
    {
        private final OrderV4Item source;
        private List<OrderV4ItemModifier> modifiers;
        private double price;
        private String referenceId;



        //region constructor
        private Builder(OrderV4Item source) {
            this.source = source;
            this.modifiers = source.modifiers;
            this.price = source.price;
            this.referenceId = source.referenceId;
        }
        //endregion


        public final Builder modifiers(List<OrderV4ItemModifier> modifiers) {
            this.modifiers = modifiers;
            return this;
        }

        /** The modifier groups the built item gets: the options chosen for it. */
        public final List<OrderV4ItemModifier> getOptions() {
            return modifiers;
        }

        public final void setOptions(List<OrderV4ItemModifier> options) {
            modifiers(options);
        }

        public final Builder price(double price) {
            this.price = price;
            return this;
        }

        public final Builder referenceId(String referenceId) {
            this.referenceId = referenceId;
            return this;
        }

        /**
         * Sets the key the split bundle items share with this item, kept as its reference id.
         */
        public final Builder uuid(String uuid) {
            return referenceId(uuid);
        }

        public final OrderV4Item build() {
            return new OrderV4Item(
                    source.id,
                    source.categoryId,
                    source.imageUrl,
                    source.productId,
                    source.productName,
                    modifiers,
                    price,
                    source.quantity,
                    referenceId,
                    source.parentReferenceId,
                    source.prepTimePadding,
                    source.userIds,
                    source.isVoided);
        }
    }
}
