/*
 * Turns the stored appUserAuth text into a numeric auth type.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

import util.ErrorCodes;

public class IAMSettings {
    @SerializedName("appUserAuth")
    private final String appUserAuth;

    public IAMSettings(String appUserAuth) {
        this.appUserAuth = appUserAuth;
    }

    // Auth types are numbered from 1: 1 = PASSWORD, 2 = VERIFY_PASSWORD; 0 when nothing matches
    public final int getAppUserAuthType() {
        String appUserAuth = this.appUserAuth;
        int[] authTypes = ErrorCodes.values(2);
        int result = 0;
        // Ids are tried in the order ErrorCodes.values(2) returns them and the first exact,
        // case-sensitive match wins; null or unmatched text such as "password" leaves 0.
        for (int authType : authTypes) {
            String name;
            if (authType != 1) {
                if (authType != 2) {
                    // Throwing null raises a NullPointerException, so any other id ends the call.
                    throw null;
                }
                name = "VERIFY_PASSWORD";
            } else {
                name = "PASSWORD";
            }
            if (name.equals(appUserAuth)) {
                result = authType;
                break;
            }
        }
        return result;
    }
}
