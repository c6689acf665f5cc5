package com.dorvono.peppersdk.model.users;

import S7.b_2;

public class UserLoginGoogleSSOBody {
  @b_2("idToken")
  private final String idToken;

  /**
   * Holds only the ID token, which is fixed once constructed.
   */
  public UserLoginGoogleSSOBody (String idToken) {
    this.idToken = idToken;
  }
}
