package com.dorvono.peppersdk.model.users;

import S7.b_2;

public class UserResetTokenRequest {

  @b_2("id")
  public String id;

  /**
   * Holds a single public id that can be reassigned after construction.
   */
  public UserResetTokenRequest(final String id) {
    this.id = id;
  }
}
