/*
 * Sends one credential value under the JSON key "id" as the body of a login token request.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class LoginTokenRequest {

  @SerializedName("id")
  private final String credential;

  public LoginTokenRequest(final String credential) {
    this.credential = credential;
  }
}
