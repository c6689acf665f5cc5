/*
 * Sends one public id field under the JSON key "id" as a reset token request.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class UserResetTokenRequest {

  @SerializedName("id")
  public String id;

  public UserResetTokenRequest(final String id) {
    this.id = id;
  }
}
