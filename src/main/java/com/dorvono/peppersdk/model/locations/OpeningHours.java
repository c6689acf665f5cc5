/*
 * Holds one free-text opening-hours string per weekday and decides whether a location is open at a
 * given moment. getHoursForDay picks the string for a Calendar day of week, and getOpeningRange
 * parses the first time range in it into open and close Calendars on that day. isOpenAt tests a
 * moment against that range, and isOpenNow checks both today's and yesterday's range so ranges
 * past midnight count.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.SerializedName;

import android.util.Pair;

import java.io.Serializable;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpeningHours implements Serializable {

    /**
     * Matches text like "9:00am - 5:30pm" or "17:00 - 23:00" anywhere in a string: groups 1 and 3
     * are the times, groups 2 and 4 the optional lowercase am/pm.
     */
    public static final Pattern TIME_RANGE_PATTERN = Pattern.compile("([0-9]{1,2}:[0-9]{2})([ap]m)? - ([0-9]{1,2}:[0-9]{2})([ap]m)?");

    @SerializedName("friday")
    private final String friday;

    @SerializedName("monday")
    private final String monday;

    @SerializedName("saturday")
    private final String saturday;

    @SerializedName("sunday")
    private final String sunday;

    @SerializedName("thursday")
    private final String thursday;

    @SerializedName("tuesday")
    private final String tuesday;

    @SerializedName("wednesday")
    private final String wednesday;

    public OpeningHours(String sunday, String saturday, String friday, String thursday, String wednesday, String tuesday, String monday) {
        this.sunday = sunday;
        this.saturday = saturday;
        this.friday = friday;
        this.thursday = thursday;
        this.wednesday = wednesday;
        this.tuesday = tuesday;
        this.monday = monday;
    }

    /**
     * Returns a copy of calendar with hour and minute taken from time and seconds zeroed, leaving
     * the input unchanged. With am/pm the hour is taken modulo 12, plus 12 for pm: "12:15am" gives
     * 00:15, "12:15pm" gives 12:15 and "9:00pm" gives 21:00. Without it the hour is read as 24-hour:
     * "17:30" gives 17:30.
     */
    public static Calendar applyTime(final Calendar calendar, final String time, final String amPm) {
        final Calendar result = (Calendar) calendar.clone();
        final String[] split = time.split(":");
        calendar.getClass();
        // Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
        result.set(11, amPm == null ? Integer.parseInt(split[0]) : Integer.parseInt(split[0]) % 12 + (("pm".equalsIgnoreCase(amPm)) ? 12 : 0));
        result.set(12, Integer.parseInt(split[1]));
        result.set(13, 0);
        result.set(14, 0);
        return result;
    }

    public final boolean isOpenAt(final Calendar moment, final Calendar day) {
        // Hours that are missing or cannot be parsed count as open
        try {
            final Pair<Calendar, Calendar> openingRange = this.getOpeningRange(day);
            if (openingRange != null) {
                // Opening time is inclusive and closing time exclusive: for "9:00 - 17:00", 9:00
                // counts as open and 17:00 as closed.
                if (!moment.equals(openingRange.first) && !moment.after(openingRange.first)) {
                    return false;
                }
                if (!moment.before(openingRange.second)) {
                    return false;
                }
            }
        } catch (Exception ex) {
            // Only the "Location Closed" exception from getOpeningRange means closed; the message
            // text must match exactly.
            if ("Location Closed".equals(ex.getMessage())) {
                return false;
            }
        }
        return true;
    }

    public final Pair<Calendar, Calendar> getOpeningRange(Calendar calendar) {
        // Field 7 is Calendar.DAY_OF_WEEK, so the day of the given calendar picks the string; a
        // null string throws here, and isOpenAt absorbs that.
        final String hoursForDay = this.getHoursForDay(calendar.get(7));
        final Matcher matcher = OpeningHours.TIME_RANGE_PATTERN.matcher(hoursForDay);
        // find() takes the first range anywhere in the text, so "Lunch 12:00 - 14:00, dinner 18:00
        // - 22:00" yields only 12:00 to 14:00.
        if (matcher.find()) {
            try {
                final Calendar openTime = applyTime(calendar, matcher.group(1), matcher.group(2));
                final Calendar closeTime = applyTime(calendar, matcher.group(3), matcher.group(4));
                // Closing before opening means the range runs past midnight
                if (closeTime.before(openTime)) {
                    // Field 6 is DAY_OF_YEAR: "22:00 - 2:00" gives a close time of 02:00 on the
                    // next day.
                    closeTime.add(6, 1);
                }
                return Pair.create(openTime, closeTime);
            } catch (RuntimeException ex) {
                return null;
            }
        }
        // Checked only when no range matched, so text containing both a range and "closed" still
        // yields the range; the thrown message is what isOpenAt looks for.
        if (hoursForDay.toLowerCase().contains("closed")) {
            throw new IllegalArgumentException("Location Closed");
        }
        return null;
    }

    /**
     * Values 1 to 7 follow Calendar.SUNDAY through SATURDAY; anything else throws.
     */
    public final String getHoursForDay(int dayOfWeek) {
        switch (dayOfWeek) {
            case 1: {
                return this.sunday;
            }
            case 2: {
                return this.monday;
            }
            case 3: {
                return this.tuesday;
            }
            case 4: {
                return this.wednesday;
            }
            case 5: {
                return this.thursday;
            }
            case 6: {
                return this.friday;
            }
            case 7: {
                return this.saturday;
            }
            default: {
                throw new IllegalArgumentException("Day of week invalid: " + dayOfWeek);
            }
        }
    }

    public final String getFriday() {
        return this.friday;
    }

    public final String getMonday() {
        return this.monday;
    }

    public final String getSaturday() {
        return this.saturday;
    }

    public final String getSunday() {
        return this.sunday;
    }

    public final String getThursday() {
        return this.thursday;
    }

    public final String getTuesday() {
        return this.tuesday;
    }

    public final String getWednesday() {
        return this.wednesday;
    }

    public final boolean isOpenNow() {
        final Calendar instance = Calendar.getInstance();
        if (this.isOpenAt(instance, instance)) {
            return true;
        }
        // The second check covers a range started the day before: with Friday "18:00 - 2:00",
        // Saturday 01:00 fails today's check, but yesterday's range runs from Friday 18:00 to
        // Saturday 02:00, so the result is true.
        final Calendar yesterday = (Calendar) instance.clone();
        yesterday.add(5, -1);
        return this.isOpenAt(instance, yesterday);
    }
}
