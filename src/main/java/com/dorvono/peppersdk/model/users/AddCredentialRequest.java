/*
 * Builds the body for adding a credential: its value under "id", its provider, and an optional
 * skip-verification flag.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class AddCredentialRequest {
  @SerializedName("id")
  private final String credential;
  @SerializedName("provider")
  private final String provider;
  @SerializedName("skipVerification")
  private final Boolean skipVerification;

  public AddCredentialRequest(String credential, String provider, boolean shouldSkipVerification) {
    this.credential = credential;
    this.provider = provider;
    // False becomes null, not Boolean.FALSE, so under Gson's default settings the flag is left out
    // and only true is ever sent.
    this.skipVerification = shouldSkipVerification ? true : null;
  }
}
