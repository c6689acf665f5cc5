/*
 * Builds the JSON body that applies an effect to a stamp card: an impression string plus a nested
 * "effect" object holding the effect type, award id and points.
 */
package com.dorvono.peppersdk.model.stamps;

import com.google.gson.annotations.SerializedName;

public class ApplyStampCardEffectRequest {
  @SerializedName("impression")
  private String impression;
  @SerializedName("effect")
  private ApplyEffectBlock effect;

  public ApplyStampCardEffectRequest(String impression, String effectType, String awardId, int points) {
    this.impression = impression;
    // The nested block is built here from the three effect arguments; points is a primitive int,
    // so it is always written, 0 included.
    this.effect = new ApplyEffectBlock(effectType, awardId, points);
  }

  public class ApplyEffectBlock {
    @SerializedName("type")
    private String effectType;
    @SerializedName("awardId")
    private String awardId;
    @SerializedName("points")
    private int points;

    public ApplyEffectBlock(String effectType, String awardId, int points) {
      this.effectType = effectType;
      this.awardId = awardId;
      this.points = points;
    }
  }
}
