package com.dorvono.peppersdk.model.locations;

import S7.b_2;

import java.io.Serializable;

/**
 * checkins and preOrder default to true, and every other flag to false. The NFC and pre-order
 * flags have no accessors here.
 */
public class Services implements Serializable {

    @b_2("checkins")
    private boolean checkins = true;

    @b_2("offline_checkin")
    private boolean offlineCheckin = false;

    @b_2("order_to_table")
    private boolean orderToTable = false;

    @b_2("order_to_table_nfc")
    private boolean orderTotableNFC = false;

    @b_2("pay_at_table")
    private boolean payAtTable = false;

    @b_2("pay_at_table_nfc")
    private boolean payAtTableNFC = false;

    @b_2("pre_order")
    private boolean preOrder = true;

    @b_2("tab")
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
