package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One payment within an order. The constructor is private, so blocks come only from the static
 * factories and withItems.
 */
public class OrderPaymentBlock {

    @SerializedName("type")
    private final String type;

    @SerializedName("amount")
    private final double amount;

    @SerializedName("auth")
    private final PaymentAuthBlock auth;

    @SerializedName("itemIds")
    private final List<Long> itemIds;

    @SerializedName("splits")
    private final Integer splitCount;

    /**
     * Every path in this class leaves wallet null. The factories pass null and withItems copies
     * the existing value.
     */
    @SerializedName("wallet")
    private final Map<String, Object> wallet;

    @SerializedName("provider")
    private final String provider;



    //region constructors
    private OrderPaymentBlock(String type, double amount,
                              List<Long> itemIds, Integer splitCount, String nonce,
                              Map<String, Object> wallet,
                              ThreeDSData threeDSData,
                              String provider,
                              PaymentAuthBlock auth) {
        this.type = type;
        this.amount = amount;
        // an explicit auth block wins; otherwise one is built only when nonce or 3DS data is given
        if (auth != null) {
            this.auth = auth;
        } else if (nonce == null && threeDSData == null) {
            this.auth = null;
        } else {
            this.auth = new PaymentAuthBlock(nonce, threeDSData, null);
        }
        this.itemIds = itemIds;
        this.splitCount = splitCount;
        this.wallet = wallet;
        this.provider = provider;
    }

    /**
     * With neither nonce nor 3DS data, the block has no auth at all.
     */
    public static OrderPaymentBlock cardOnFile(double amount, ArrayList<Long> itemIds, Integer splitCount, String nonce, ThreeDSData threeDSData) {
        return new OrderPaymentBlock("CARD_ON_FILE", amount, itemIds, splitCount, nonce, null, threeDSData, null, null);
    }

    /**
     * Same as cardOnFile, with type GOOGLEPAY.
     */
    public static OrderPaymentBlock googlePay(double amount, ArrayList<Long> itemIds, Integer splitCount, String nonce, ThreeDSData threeDSData) {
        return new OrderPaymentBlock("GOOGLEPAY", amount, itemIds, splitCount, nonce, null, threeDSData, null, null);
    }

    /**
     * A card payment without a token of its own: the card on file is charged, and a 3-D Secure
     * reference, when given, is sent as the nonce.
     */
    public static OrderPaymentBlock create(double amount, ArrayList<Long> itemIds, Integer splitCount, String reference, ThreeDSData threeDSData) {
        return cardOnFile(amount, itemIds, splitCount, reference, threeDSData);
    }

    /**
     * A payment with the payment method a wallet (Google Pay) gave, its token sent as the nonce: a
     * GOOGLEPAY block. The saved card is paid with through {@link #create} instead.
     */
    public static OrderPaymentBlock forPaymentMethod(double amount, ArrayList<Long> itemIds, Integer splitCount, String token, ThreeDSData threeDSData) {
        return googlePay(amount, itemIds, splitCount, token, threeDSData);
    }

    /**
     * The auth holds only the gift card code. Item ids and split count stay null until withItems
     * sets them.
     */
    public static OrderPaymentBlock giftCard(double amount, String provider, String giftCardCode) {
        return new OrderPaymentBlock(
                "GIFT_CARD",
                amount,
                null,
                null,
                null,
                null,
                null,
                provider,
                new PaymentAuthBlock(null, null, giftCardCode));
    }

    /**
     * Copies type, amount, wallet, provider and the current auth, replacing only itemIds and
     * splitCount. The null nonce and 3DS data do not clear the auth, because a non-null auth wins,
     * and a null auth stays null.
     */
    public final OrderPaymentBlock withItems(ArrayList<Long> itemIds, Integer splitCount) {
        return new OrderPaymentBlock(this.type, amount, itemIds, splitCount, null, this.wallet, null, this.provider, this.auth);
    }

    /**
     * A payment with the card chosen earlier (the stored method [methodId]), for the given items or
     * number of covers; the same as create.
     */
    public static OrderPaymentBlock fromMethod(double amount, ArrayList<Long> itemIds, Integer splitCount, String methodId, ThreeDSData threeDSData) {
        return create(amount, itemIds, splitCount, methodId, threeDSData);
    }

    /**
     * A payment with a wallet (Google Pay) token sent as the nonce, for the given items or number
     * of covers: a GOOGLEPAY block.
     */
    public static OrderPaymentBlock fromToken(double amount, ArrayList<Long> itemIds, Integer splitCount, String token, ThreeDSData threeDSData) {
        return googlePay(amount, itemIds, splitCount, token, threeDSData);
    }

    /** This block for the given items or number of covers; the same as withItems. */
    public final OrderPaymentBlock withDetails(ArrayList<Long> itemIds, Integer splitCount) {
        return withItems(itemIds, splitCount);
    }
    //endregion


    //region getters
    public final double getAmount() {
        return amount;
    }

    public final PaymentAuthBlock getAuth() {
        return auth;
    }
    //endregion


    public static class PaymentAuthBlock
    {
        @SerializedName("nonce")
        private final String nonce;
        @SerializedName("threeDSecureData")
        private final ThreeDSData threeDSData;
        @SerializedName("giftCardNumber")
        private final String giftCardCode;



        //region constructor
        private PaymentAuthBlock(String nonce, ThreeDSData threeDSData, String giftCardCode) {
            // Private, so only OrderPaymentBlock builds these. Card factories fill nonce and 3DS
            // data, while the gift card factory fills only the code.
            this.nonce = nonce;
            this.threeDSData = threeDSData;
            this.giftCardCode = giftCardCode;
        }
       //endregion


        //region getters
        public final String getGiftCardCode() {
            return giftCardCode;
        }

        /** The number of the card this payment was authorised with: the gift card code. */
        public final String getCardNumber() {
            return giftCardCode;
        }
        //endregion
    }

}
