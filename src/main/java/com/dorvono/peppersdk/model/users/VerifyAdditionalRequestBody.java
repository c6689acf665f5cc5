/*
 * Sends its token under the JSON key "verificationCode", not "token", whatever the field is
 * called.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class VerifyAdditionalRequestBody {

  @SerializedName("verificationCode")
  private final String token;

  public VerifyAdditionalRequestBody (String token) {
    this.token = token;
  }
}
