/*
 * Sends one ID token under the JSON key "idToken" as the body of a Google sign-in request.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class UserLoginGoogleSSOBody {
  @SerializedName("idToken")
  private final String idToken;

  public UserLoginGoogleSSOBody (String idToken) {
    this.idToken = idToken;
  }
}
