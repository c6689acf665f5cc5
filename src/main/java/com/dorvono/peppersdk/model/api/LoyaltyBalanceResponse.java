/*
 * Gson-mapped loyalty balance that turns its free-text type string into an int code by
 * upper-casing it and matching it against three labels, with 1 as the fallback.
 */
package com.dorvono.peppersdk.model.api;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.Locale;

import util.ErrorCodes;

public class LoyaltyBalanceResponse {

    @SerializedName("balance")
    private final double balance;

    @SerializedName("type")
    private final String type;

    public LoyaltyBalanceResponse(double balance, String type) {
        this.balance = balance;
        this.type = type;
    }

    public final double getBalance() {
        return this.balance;
    }

    /**
     * Locale.ROOT keeps the case change independent of the device language, and type must be
     * non-null. Each int from ErrorCodes.values(3) is mapped to its label and compared, and the
     * first match returns that int. An unmatched type such as "stars" falls through to 1, the same
     * code the "POINTS" label maps to.
     */
    public final int getTypeCode() {
        String upperType = this.type.toUpperCase(Locale.ROOT);
        for (int i : ErrorCodes.values(3)) {
            String it;
            if (i == 1) {
                it = "POINTS";
            } else if (i == 2) {
                it = "MU";
            } else if (i == 3) {
                it = "FMU";
            } else {
                throw null;
            }
            if (TextUtils.equals(upperType, it)) {
                return i;
            }
        }
        return 1;
    }
}
