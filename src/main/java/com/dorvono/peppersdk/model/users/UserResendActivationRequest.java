/*
 * Sends one public id field under "id" as the body that resends account activation.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class UserResendActivationRequest {

  @SerializedName("id")
  public String id;

  public UserResendActivationRequest(final String id) {
    this.id = id;
  }
}
