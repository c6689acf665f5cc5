package com.dorvono.peppersdk.model.stamps;

import S7.b_2;

import com.dorvono.peppersdk.model.awards.Award;

public class ApplyStampCardEffectResponse {
  @b_2("result")
  private Award award;

  /**
   * Nothing in this class assigns award, so it stays null unless filled from outside.
   */
  public final Award getAward() {
    return award;
  }
}
