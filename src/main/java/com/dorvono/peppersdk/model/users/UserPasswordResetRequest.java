package com.dorvono.peppersdk.model.users;

import S7.b_2;

public class UserPasswordResetRequest {

  @b_2("resettoken")
  public String token;
  @b_2("id")
  public String credential;
  @b_2("password")
  public String password;

  /**
   * All three arguments are Strings in the order token, credential, password. Swapped arguments
   * still compile, so keep the order.
   */
  public UserPasswordResetRequest(final String token, final String credential, final String password) {
    this.token = token;
    this.credential = credential;
    this.password = password;
  }
}
