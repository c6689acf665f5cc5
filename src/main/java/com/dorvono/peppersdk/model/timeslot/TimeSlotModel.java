package com.dorvono.peppersdk.model.timeslot;

import S7.b_2;

import java.util.Date;

public class TimeSlotModel {
  @b_2("start")
  private final Date start;
  @b_2("end")
  private final Date end;
  @b_2("available")
  private final boolean available;

  public TimeSlotModel(final Date start,
                       final Date end,
                       final boolean available) {
    this.start = start;
    this.end = end;
    this.available = available;
  }

  /**
   * Returns the stored Date itself, so changing it changes this slot. getStart behaves the same
   * way.
   */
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
