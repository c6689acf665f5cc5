/*
 * Carries the reset token as "resettoken", the credential value as "id" and the new password, all
 * public fields set in the constructor, as the body of a password reset.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class UserPasswordResetRequest {

  @SerializedName("resettoken")
  public String token;
  @SerializedName("id")
  public String credential;
  @SerializedName("password")
  public String password;

  public UserPasswordResetRequest(final String token, final String credential, final String password) {
    this.token = token;
    this.credential = credential;
    this.password = password;
  }
}
