package com.dorvono.peppersdk.model.users;

import S7.b_2;

public class GetUserGoogleWalletTokenResponse {
  @b_2("token")
  private final String token;

  /**
   * The token cannot change after construction because the field is final.
   */
  public GetUserGoogleWalletTokenResponse(String token) {
    this.token = token;
  }

  public final String getToken() {
    return token;
  }
}
