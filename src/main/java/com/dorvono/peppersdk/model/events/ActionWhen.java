/*
 * When an event happened: a Date timestamp plus a day part, day of week and month, week, month and
 * year. Only the timestamp has a getter. The int fields are primitives, so they stay 0 when the
 * reply omits them.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class ActionWhen implements Serializable {

    @SerializedName("timestamp")
    private Date timestamp;

    @SerializedName("daypart")
    private String daypart;

    @SerializedName("dayofweek")
    private int dayofweek;

    @SerializedName("dayofmonth")
    private int dayofmonth;

    @SerializedName("weekofyear")
    private int weekofyear;

    @SerializedName("monthofyear")
    private int monthofyear;

    @SerializedName("year")
    private int year;

    public final Date getTimestamp() {
        return timestamp;
    }
}
