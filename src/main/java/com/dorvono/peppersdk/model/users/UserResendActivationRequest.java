package com.dorvono.peppersdk.model.users;

import S7.b_2;

public class UserResendActivationRequest {

  @b_2("id")
  public String id;

  /**
   * The public id field can be changed after construction.
   */
  public UserResendActivationRequest(final String id) {
    this.id = id;
  }
}
