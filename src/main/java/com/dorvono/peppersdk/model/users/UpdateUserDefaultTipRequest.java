package com.dorvono.peppersdk.model.users;

import S7.b_2;

public class UpdateUserDefaultTipRequest {

  @b_2("defaultTip")
  private Tip defaultTip;

  /**
   * Wraps a single Tip, stored as given with no null check.
   */
  public UpdateUserDefaultTipRequest(final Tip defaultTip) {
    this.defaultTip = defaultTip;
  }
}
