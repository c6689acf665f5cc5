package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

/**
 * Mutable credential entry of id, token and provider, filled through setters and serialized by
 * Gson; UserRegistrationRequest sends a list of these, and no getters exist.
 */
public class Credential {

  @SerializedName("id")
  private String id;

  @SerializedName("token")
  private String token;

  @SerializedName("provider")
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
