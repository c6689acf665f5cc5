package com.dorvono.peppersdk.model.users;

import S7.b_2;

public class AddAvatarRequest {

  /**
   * Public and non-final, so photo can be replaced after construction.
   */
  @b_2("photo")
  public String photo;

  public AddAvatarRequest (String photo) {
    this.photo = photo;
  }
}
