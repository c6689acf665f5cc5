/*
 * Wraps the single "token" string of this response, read through getToken; it is null when the
 * reply carries none.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class GetUserGoogleWalletTokenResponse {
  @SerializedName("token")
  private final String token;

  public GetUserGoogleWalletTokenResponse(String token) {
    this.token = token;
  }

  public final String getToken() {
    return token;
  }
}
