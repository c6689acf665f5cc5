/*
 * Holds per-action notification switches: one entry for the JSON key ORDER_USER_BILLED and one for
 * ORDER_COMPLETED, each a set of three channel flags in the nested class.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class ActionNotificationsSettings {
    @SerializedName("ORDER_USER_BILLED")
    private final ActionNotificationSettings orderUserBilledSettings;
    @SerializedName("ORDER_COMPLETED")
    private final ActionNotificationSettings orderCompletedSettings;

    /**
     * Arguments come completed-first, the reverse of the field order, so callers must pass the
     * ORDER_COMPLETED entry before the ORDER_USER_BILLED one.
     */
    public ActionNotificationsSettings(ActionNotificationSettings orderCompletedSettings,
            ActionNotificationSettings orderUserBilledSettings) {
        this.orderCompletedSettings = orderCompletedSettings;
        this.orderUserBilledSettings = orderUserBilledSettings;
    }

    public final ActionNotificationSettings getOrderCompletedSettings() {
        return this.orderCompletedSettings;
    }

    public final ActionNotificationSettings getOrderUserBilledSettings() {
        return this.orderUserBilledSettings;
    }

    /**
     * Channel flags are primitive booleans, so a channel missing from the JSON reads as false
     * rather than null.
     */
    public static class ActionNotificationSettings {
        @SerializedName("email")
        private final boolean email;
        @SerializedName("sms")
        private final boolean sms;
        @SerializedName("push")
        private final boolean push;

        public ActionNotificationSettings(boolean email, boolean sms, boolean push) {
            this.email = email;
            this.sms = sms;
            this.push = push;
        }

        public final boolean getEmail() {
            return this.email;
        }
    }
}
