package com.dorvono.peppersdk.model.users;

import S7.b_2;

public class AddCredentialRequest {
  @b_2("id")
  private final String credential;
  @b_2("provider")
  private final String provider;
  @b_2("skipVerification")
  private final Boolean skipVerification;

  public AddCredentialRequest(String credential, String provider, boolean shouldSkipVerification) {
    this.credential = credential;
    this.provider = provider;
    // False is stored as null rather than Boolean.FALSE, so the field is only ever true or null.
    this.skipVerification = shouldSkipVerification ? true : null;
  }
}
