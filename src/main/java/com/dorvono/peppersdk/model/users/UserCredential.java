/*
 * Models one credential of a user as read from the server: its record id under "_id", its value
 * under "id", its provider, an optional parent credential id, and primary and verified flags.
 * getProviderType maps the provider string to one of the int constants, and User switches on that
 * result to choose what getPrimaryIdentifier and getMobileNumber return.
 */
package com.dorvono.peppersdk.model.users;

import credentials.ParcelCreator;

import com.google.gson.annotations.SerializedName;

public class UserCredential {
  // Provider type of a credential whose provider is empty
  public static final int CREDENTIAL_NONE = 1;
  public static final int CREDENTIAL_EMAIL = 2;
  public static final int CREDENTIAL_GOOGLE = 4;
  public static final int CREDENTIAL_APPLE = 5;
  public static final int CREDENTIAL_MOBILE = 3;
  public static final int CREDENTIAL_UNKNOWN = ParcelCreator.UNKNOWN;

  @SerializedName("_id")
  private String id;
  @SerializedName("id")
  private String credential;
  @SerializedName("provider")
  private String provider;
  @SerializedName("parentCredentialId")
  private String parentCredentialId;
  @SerializedName("isPrimary")
  private boolean primary;
  @SerializedName("isVerified")
  private boolean verified;

  public final String getCredential() {
    return credential;
  }

  public final String getId() {
    return id;
  }

  public final String getParentCredentialId() {
    return parentCredentialId;
  }

  public final int getProviderType() {
    if (provider == null) {
      return CREDENTIAL_UNKNOWN;
    }

    // Matching is exact and case-sensitive: null gives CREDENTIAL_UNKNOWN before the switch,
    // "GOOGLE" gives CREDENTIAL_GOOGLE, but "google" or any other unlisted string falls to default
    // and also gives CREDENTIAL_UNKNOWN.
    switch (provider) {
      case "":
        return CREDENTIAL_NONE;
      case "GOOGLE":
        return CREDENTIAL_GOOGLE;
      case "APPLE":
        return CREDENTIAL_APPLE;
      case "EMAIL":
        return CREDENTIAL_EMAIL;
      case "MOBILE":
        return CREDENTIAL_MOBILE;
      default:
        return CREDENTIAL_UNKNOWN;
    }
  }

  public final boolean isPrimary() {
    return primary;
  }

  public final boolean isVerified() {
    return verified;
  }
}
