/*
 * Holds one string, feedbackEmailAddress, mapped from the JSON key of that name; it has no getter.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class CopySettings {
    @SerializedName("feedbackEmailAddress")
    private final String feedbackEmailAddress;

    public CopySettings(String feedbackEmailAddress) {
        this.feedbackEmailAddress = feedbackEmailAddress;
    }
}
