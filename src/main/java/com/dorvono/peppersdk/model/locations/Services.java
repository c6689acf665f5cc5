/*
 * Boolean service flags of a location, read from snake_case JSON keys and exposed through
 * isXEnabled getters that Location also wraps.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Services implements Serializable {

    /**
     * Initializers give the defaults when a key is absent: checkins and preOrder start true, the
     * rest false. Gson keeps them because it builds this class through its implicit no-argument
     * constructor.
     */
    @SerializedName("checkins")
    private boolean checkins = true;

    @SerializedName("offline_checkin")
    private boolean offlineCheckin = false;

    @SerializedName("order_to_table")
    private boolean orderToTable = false;

    @SerializedName("order_to_table_nfc")
    private boolean orderTotableNFC = false;

    @SerializedName("pay_at_table")
    private boolean payAtTable = false;

    @SerializedName("pay_at_table_nfc")
    private boolean payAtTableNFC = false;

    @SerializedName("pre_order")
    private boolean preOrder = true;

    @SerializedName("tab")
    private boolean tab = false;

    public final boolean isCheckinsEnabled() {
        return checkins;
    }

    public final boolean isOfflineCheckinEnabled() {
        return offlineCheckin;
    }

    public final boolean isOrderToTableEnabled() {
        return orderToTable;
    }

    public final boolean isPayAtTableEnabled() {
        return payAtTable;
    }

    public final boolean isTabEnabled() {
        return tab;
    }
}
