package com.dorvono.peppersdk.model.order;

/** Type of a payment recorded on an order; the constant names are the backend's type strings. */
public enum PaymentType {
    CARD_ON_FILE,
    GOOGLEPAY,
    GIFT_CARD,
    WON,
    DISCOUNT,
    INCREMENT
}
