package com.dorvono.peppersdk.model.cards;

/**
 * The card brand codes that {@link Card#getCardTypeCode()} gives; 0 stands for any other or an
 * unknown brand.
 */
public final class CardType {
    public static final int UNKNOWN = 0;
    public static final int VISA = 1;
    public static final int MASTERCARD = 2;
    public static final int AMEX = 3;

    private CardType() {
    }
}
