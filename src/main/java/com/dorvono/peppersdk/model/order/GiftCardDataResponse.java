package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A gift card number and its balance. The balance is a double, so it carries binary floating-point
 * rounding.
 */
public class GiftCardDataResponse implements Serializable
{
    @SerializedName("giftcardNum")
    private final String giftCardNumber;
    @SerializedName("balance")
    private final double balance;


    //region constructor
    public GiftCardDataResponse(String giftCardNumber, double balance) {
        this.giftCardNumber = giftCardNumber;
        this.balance = balance;
    }
    //endregion


    //region getters
    public final double getBalance() {
        return balance;
    }

    public final String getGiftCardNumber() {
        return giftCardNumber;
    }


    /** The gift card's number, under the name the checkout's payment blocks read it by. */
    public final String getCardNumber() {
        return giftCardNumber;
    }
}
