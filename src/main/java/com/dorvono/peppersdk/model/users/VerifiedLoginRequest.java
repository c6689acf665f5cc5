package com.dorvono.peppersdk.model.users;

import S7.b_2;

public class VerifiedLoginRequest {
  @b_2("token")
  private final String token;

  /**
   * The token is final, so a different token needs a new request.
   */
  public VerifiedLoginRequest(final String token) {
    this.token = token;
  }
}
