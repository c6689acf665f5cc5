package com.dorvono.peppersdk.model.users;

import S7.b_2;

public class UserActivateRequest {

  @b_2("id")
  public String id;

  @b_2("token")
  public String token;

  /**
   * The fields are public and mutable, and the constructor just fills id and token.
   */
  public UserActivateRequest(final String id, final String token) {
    this.id = id;
    this.token = token;
  }
}
