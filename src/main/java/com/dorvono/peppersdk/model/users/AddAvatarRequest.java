/*
 * Carries a photo string as the "photo" field of the JSON body that adds a user avatar.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class AddAvatarRequest {

  @SerializedName("photo")
  public String photo;

  public AddAvatarRequest (String photo) {
    this.photo = photo;
  }
}
