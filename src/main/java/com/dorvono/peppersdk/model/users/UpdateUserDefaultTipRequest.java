/*
 * Wraps a Tip under the JSON key "defaultTip", written as its scheme code and amount.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class UpdateUserDefaultTipRequest {

  @SerializedName("defaultTip")
  private Tip defaultTip;

  public UpdateUserDefaultTipRequest(final Tip defaultTip) {
    this.defaultTip = defaultTip;
  }
}
