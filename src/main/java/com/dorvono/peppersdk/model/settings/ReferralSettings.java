/*
 * Holds two stamp counts from JSON, stampsPerReferee and stampsPerReferer, as primitive ints that
 * read 0 when absent; only the referee count has a getter.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class ReferralSettings {
    @SerializedName("stampsPerReferee")
    private final int stampsPerReferee;
    @SerializedName("stampsPerReferer")
    private final int stampsPerReferer;

    public ReferralSettings(int stampsPerReferee, int stampsPerReferer) {
        this.stampsPerReferee = stampsPerReferee;
        this.stampsPerReferer = stampsPerReferer;
    }

    public final int getStampsPerReferee() {
        return this.stampsPerReferee;
    }
}
