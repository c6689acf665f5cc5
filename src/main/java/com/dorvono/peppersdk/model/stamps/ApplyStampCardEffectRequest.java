package com.dorvono.peppersdk.model.stamps;

import S7.b_2;

public class ApplyStampCardEffectRequest {
  @b_2("impression")
  private String impression;
  @b_2("effect")
  private ApplyEffectBlock effect;

  /**
   * The last three arguments go into a nested effect block, and only impression sits directly on
   * the request. No range check is made on points.
   */
  public ApplyStampCardEffectRequest(String impression, String effectType, String awardId, int points) {
    this.impression = impression;
    this.effect = new ApplyEffectBlock(effectType, awardId, points);
  }

  public class ApplyEffectBlock {
    @b_2("type")
    private String effectType;
    @b_2("awardId")
    private String awardId;
    @b_2("points")
    private int points;

    public ApplyEffectBlock(String effectType, String awardId, int points) {
      this.effectType = effectType;
      this.awardId = awardId;
      this.points = points;
    }
  }
}
