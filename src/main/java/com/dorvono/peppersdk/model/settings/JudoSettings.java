/*
 * Holds five JSON settings: two flags, isProduction and useCardCheckTokenisation, and three
 * strings, judoId, clientToken and clientSecret, of which only the flags have getters.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class JudoSettings {
    @SerializedName("isProduction")
    private final boolean isProduction;
    @SerializedName("judoId")
    private final String judoId;
    @SerializedName("clientToken")
    private final String clientToken;
    @SerializedName("clientSecret")
    private final String clientSecret;
    @SerializedName("useCardCheckTokenisation")
    private final boolean useCardCheckTokenisation;

    /**
     * Arguments follow field declaration order; both flags are primitive, so keys missing from the
     * JSON read as false.
     */
    public JudoSettings(boolean isProduction, String judoId, String clientToken, String clientSecret,
            boolean useCardCheckTokenisation) {
        this.isProduction = isProduction;
        this.judoId = judoId;
        this.clientToken = clientToken;
        this.clientSecret = clientSecret;
        this.useCardCheckTokenisation = useCardCheckTokenisation;
    }

    public final boolean getIsProduction() {
        return this.isProduction;
    }

    public final boolean getUseCardCheckTokenisation() {
        return this.useCardCheckTokenisation;
    }
}
