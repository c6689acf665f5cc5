/*
 * Holds three sign-in client ids, one per platform key in the JSON; only the web client id has a
 * getter, so the other two can be reached only reflectively.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class GoogleSignInSettings {
    @SerializedName("webClientId")
    private final String webClientId;
    @SerializedName("androidClientId")
    private final String androidClientId;
    @SerializedName("iosClientId")
    private final String iosClientId;

    public GoogleSignInSettings(String webClientId, String androidClientId, String iosClientId) {
        this.webClientId = webClientId;
        this.androidClientId = androidClientId;
        this.iosClientId = iosClientId;
    }

    public final String getWebClientId() {
        return this.webClientId;
    }
}
