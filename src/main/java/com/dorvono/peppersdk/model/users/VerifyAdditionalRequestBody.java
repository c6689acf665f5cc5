package com.dorvono.peppersdk.model.users;

import S7.b_2;

public class VerifyAdditionalRequestBody {

  @b_2("verificationCode")
  private final String token;

  /**
   * Stores the code in a field named token, and no getter reads it.
   */
  public VerifyAdditionalRequestBody (String token) {
    this.token = token;
  }
}
