/*
 * Display details of an event: payment method, description, total tax and VAT number, read by
 * Gson. Each getter turns an absent value into a default, an empty string for text and 0.0 for
 * tax, so callers can show the details without null checks.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionDisplayMetadata implements Serializable {

    @SerializedName("paymentMethod")
    private PaymentMethod paymentMethod;

    @SerializedName("description")
    private String description;

    @SerializedName("totalTax")
    private Double totalTax;

    @SerializedName("VATNumber")
    private String VATNumber;

    public final String getPaymentBrand() {
        // This returns an empty string when there is no payment method or it has no brand.
        // getPaymentLast4 follows the same rule.
        return paymentMethod != null && paymentMethod.getBrand() != null ? paymentMethod.getBrand() : "";
    }

    /** Last four digits of the payment card; same as getPaymentLast4(). */
    public final String getLast4() {
        return getPaymentLast4();
    }

    public final String getPaymentLast4() {
        return paymentMethod != null && paymentMethod.getLast4() != null ? paymentMethod.getLast4() : "";
    }

    public final String getDescription() {
        return description == null ? "" : description;
    }

    public final Double getTotalTax() {
        return totalTax != null ? (Double) totalTax : 0.0;
    }

    public final String getVatNumber() {
        return VATNumber == null ? "" : VATNumber;
    }


    /**
     * A payment card summary nested under paymentMethod. Its private constructor leaves creation
     * to Gson, and email is read but has no getter.
     */
    public static class PaymentMethod implements Serializable {

        @SerializedName("brand")
        private String brand;

        @SerializedName("last4")
        private String last4;

        @SerializedName("email")
        private String email;

        private PaymentMethod() {}

        public final String getBrand() {
            return brand;
        }

        public final String getLast4() {
            return last4;
        }
    }
}
