package com.dorvono.peppersdk.model.users;

import S7.b_2;

public class LoginTokenRequest {

  @b_2("id")
  private final String credential;

  /**
   * Carries only the credential identifier, and there is no getter for it.
   */
  public LoginTokenRequest(final String credential) {
    this.credential = credential;
  }
}
