/*
 * Holds a start and an end Date for an order's time window and stores both as given, without
 * comparing them. The request classes here build one only when both dates are non-null.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class OrderTimeSlot implements Serializable
{

    @SerializedName("start")
    private final Date start;
    @SerializedName("end")
    private final Date end;



    //region constructor
    public OrderTimeSlot(Date start, Date end) {
        this.start = start;
        this.end = end;
    }
    //endregion


    //region getters
    public final Date getEnd() {
        return end;
    }

    public final Date getStart() {
        return start;
    }
    //endregion
}
