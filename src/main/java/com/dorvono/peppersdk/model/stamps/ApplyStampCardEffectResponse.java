/*
 * Reads the reply to applying a stamp card effect, taking the Award from the JSON "result" field.
 */
package com.dorvono.peppersdk.model.stamps;

import com.google.gson.annotations.SerializedName;

import com.dorvono.peppersdk.model.awards.Award;

public class ApplyStampCardEffectResponse {
  @SerializedName("result")
  private Award award;

  public final Award getAward() {
    return award;
  }
}
