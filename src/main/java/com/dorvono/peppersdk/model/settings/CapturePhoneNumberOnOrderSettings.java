/*
 * Holds one flag read from the JSON key PREORDER into enabledForPreOrder; a missing key leaves it
 * false because the field is a primitive boolean.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class CapturePhoneNumberOnOrderSettings {
    @SerializedName("PREORDER")
    private final boolean enabledForPreOrder;

    public CapturePhoneNumberOnOrderSettings(boolean enabledForPreOrder) {
        this.enabledForPreOrder = enabledForPreOrder;
    }

    public final boolean getEnabledForPreOrder() {
        return this.enabledForPreOrder;
    }
}
