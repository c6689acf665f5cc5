/*
 * Describes one member of a shared order as read from JSON: record id, user id, order id, primary
 * and left flags, names, paid state and claimed item ids. Equality and hashing rest on the first
 * seven of these, so isPaid and claimedItemIds do not affect either.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class OrderUser implements Serializable
{

    /**
     * The JSON id of this record, which is separate from userId, read from the key userId.
     */
    @SerializedName("id")
    private final String recordId;
    @SerializedName("userId")
    private final String userId;
    @SerializedName("orderId")
    private final int orderId;
    @SerializedName("isPrimary")
    private final boolean isPrimary;
    @SerializedName("hasLeft")
    private final boolean hasLeft;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("lastName")
    private final String lastName;
    /**
     * Whether this user has paid their part; false until the backend says so.
     */
    @SerializedName("isPaid")
    private boolean isPaid;
    /**
     * Ids are kept as strings here, while ClaimItemsRequest sends Long ids; this field has no
     * getter and is left out of equals.
     */
    @SerializedName("claimedItemIds")
    private final List<String> claimedItemIds;


    //region constructor
    public OrderUser(String recordId, String userId, int orderId, boolean isPrimary, boolean hasLeft, String firstName, String lastName, List<String> claimedItemIds) {
        // isPaid is not a parameter, so an instance built here keeps it false.
        this.recordId = recordId;
        this.userId = userId;
        this.orderId = orderId;
        this.isPrimary = isPrimary;
        this.hasLeft = hasLeft;
        this.firstName = firstName;
        this.lastName = lastName;
        this.claimedItemIds = claimedItemIds;
    }
    //endregion


    //region getters
    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getUserId() {
        return userId;
    }

    public final boolean isPaid() {
        return isPaid;
    }

    public final boolean getHasLeft() {
        return hasLeft;
    }

    //endregion


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderUser orderUser = (OrderUser) o;
        // Compares the same seven fields that hashCode hashes, so the two stay consistent.
        return orderId == orderUser.orderId && isPrimary == orderUser.isPrimary && hasLeft == orderUser.hasLeft && Objects.equals(recordId, orderUser.recordId) && Objects.equals(userId, orderUser.userId) && Objects.equals(firstName, orderUser.firstName) && Objects.equals(lastName, orderUser.lastName);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(recordId, userId, orderId, isPrimary, hasLeft, firstName, lastName);
    }
}
