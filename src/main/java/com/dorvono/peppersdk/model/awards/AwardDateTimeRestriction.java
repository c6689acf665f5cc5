/*
 * Holds an award's start date and a start-time offset in seconds, and lazily builds a Calendar at
 * local midnight of that date. The Calendar is cached in a transient field, which keeps it out of
 * serialization, so it is rebuilt on first use afterwards.
 */
package com.dorvono.peppersdk.model.awards;

import dates.DateValue;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

public class AwardDateTimeRestriction implements Serializable {

    public transient Calendar cachedCalendar = null;

    @SerializedName("startDate")
    private final DateValue startDate;

    @SerializedName("startTime")
    private final int startTimeOffsetSeconds;

    public AwardDateTimeRestriction(DateValue startDate, int startTimeOffsetSeconds) {
        this.startDate = startDate;
        this.startTimeOffsetSeconds = startTimeOffsetSeconds;
    }

    /**
     * Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, cleared in the
     * default time zone. The offset is not applied here, and every caller gets the same cached
     * instance.
     */
    public final Calendar getStartCalendar() {
        if (this.startDate == null) {
            return null;
        }
        Calendar calendar = this.cachedCalendar;
        if (calendar != null) {
            return calendar;
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(this.startDate.date);
        calendar1.set(11, 0);
        calendar1.set(12, 0);
        calendar1.set(13, 0);
        calendar1.set(14, 0);
        this.cachedCalendar = calendar1;
        return calendar1;
    }
}
