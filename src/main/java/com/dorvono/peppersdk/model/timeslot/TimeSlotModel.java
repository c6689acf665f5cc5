/*
 * Describes one time slot as a start Date, an end Date and an availability flag, set once by the
 * constructor or by Gson and read back through getters.
 */
package com.dorvono.peppersdk.model.timeslot;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TimeSlotModel {
  @SerializedName("start")
  private final Date start;
  @SerializedName("end")
  private final Date end;
  @SerializedName("available")
  private final boolean available;

  /**
   * Nothing checks that start precedes end or that either is non-null, and the Date objects are
   * kept, not copied, so changing one elsewhere changes this slot.
   */
  public TimeSlotModel(final Date start,
                       final Date end,
                       final boolean available) {
    this.start = start;
    this.end = end;
    this.available = available;
  }

  public final Date getEnd() {
    return end;
  }

  public final Date getStart() {
    return start;
  }

  public final boolean isAvailable() {
    return available;
  }
}
