/*
 * Sends an id and a token under "id" and "token" as the account activation body; both fields are
 * public, so they can still change after construction.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class UserActivateRequest {

  @SerializedName("id")
  public String id;

  @SerializedName("token")
  public String token;

  public UserActivateRequest(final String id, final String token) {
    this.id = id;
    this.token = token;
  }
}
