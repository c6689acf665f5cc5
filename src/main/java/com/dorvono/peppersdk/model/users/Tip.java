/*
 * Represents a tip as a payment scheme and an amount, storing the scheme as its code string, which
 * is what Gson and Java serialization write; getScheme turns it back through
 * PaymentScheme.fromCode.
 */
package com.dorvono.peppersdk.model.users;

import payments.PaymentScheme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tip implements Serializable {
  @SerializedName("scheme")
  private final String scheme;

  @SerializedName("amount")
  private final double amount;

  public Tip(PaymentScheme scheme, double amount) {
    // The scheme is reduced to its code here, so a null scheme throws NullPointerException.
    this.scheme = scheme.code;
    this.amount = amount;
  }

  public final double getAmount() {
    return amount;
  }

  /** The tip's amount under the name the checkout reads it by. */
  public final double getValue() {
    return amount;
  }

  public final PaymentScheme getScheme() {
    return PaymentScheme.fromCode(scheme);
  }

  @Override
  public final boolean equals(Object o) {
    if (! (o instanceof Tip)) {
      return false;
    }

    Tip otherTip = (Tip)o;

    // Amounts compare with ==, so 0.0 equals -0.0 but NaN never equals itself; schemes compare by
    // the objects fromCode returns.
    return otherTip.amount == this.amount &&
      PaymentScheme.fromCode(otherTip.scheme) == PaymentScheme.fromCode(this.scheme);
  }

  @Override
  public final int hashCode() {
    // Hashes the scheme fromCode returns, as equals compares it; a code that maps to null counts
    // as 0.
    PaymentScheme paymentScheme = PaymentScheme.fromCode(scheme);
    // Adding 0.0 folds -0.0 into 0.0, which equals treats as the same amount.
    long bits = Double.doubleToLongBits(amount + 0.0);
    return 31 * (paymentScheme == null ? 0 : paymentScheme.hashCode()) + (int)(bits ^ (bits >>> 32));
  }
}
