/*
 * Sends a single token under the JSON key "token" as the body of a verified login.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class VerifiedLoginRequest {
  @SerializedName("token")
  private final String token;

  public VerifiedLoginRequest(final String token) {
    this.token = token;
  }
}
