package com.dorvono.peppersdk.model.users;

import S7.b_2;

/**
 * Fields are filled one at a time through setters, and no getters are provided here.
 */
public class Credential {

  @b_2("id")
  private String id;

  @b_2("token")
  private String token;

  @b_2("provider")
  private String provider;

  public final void setId(final String id) {
    this.id = id;
  }

  public final void setProvider(final String provider) {
    this.provider = provider;
  }

  public final void setToken(final String token) {
    this.token = token;
  }
}
