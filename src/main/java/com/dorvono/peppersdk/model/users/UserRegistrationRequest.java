/*
 * Builds the body that registers a new user: names, a list of Credential entries, two consent
 * flags, a device id and a birthdate, all final and set once by the constructor. The consent flags
 * are primitive booleans, so both are always sent, false included, while null strings or a null
 * list are left out under Gson's default settings. The device id goes out under
 * "uniqueDeviceIdAndroid", and the birthdate is sent as the string the caller passes.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserRegistrationRequest {
  @SerializedName("firstName")
  private final String firstName;
  @SerializedName("lastName")
  private final String lastName;
  @SerializedName("credentials")
  private final List<Credential> credentials;
  @SerializedName("hasAgreedToShareData")
  private final boolean hasAgreedToShareData;
  @SerializedName("hasAgreedToReceiveMarketing")
  private final boolean hasAgreedToReceiveMarketing;
  @SerializedName("uniqueDeviceIdAndroid")
  private final String deviceId;
  @SerializedName("birthdate")
  private final String birthdate;

  public UserRegistrationRequest(final String firstName,
                                 final String lastName,
                                 final List<Credential> credentials,
                                 final boolean hasAgreedToShareData,
                                 final boolean hasAgreedToReceiveMarketing,
                                 final String deviceId,
                                 final String birthdate) {
    this.firstName = firstName;
    this.lastName = lastName;
    this.credentials = credentials;
    this.hasAgreedToShareData = hasAgreedToShareData;
    this.hasAgreedToReceiveMarketing = hasAgreedToReceiveMarketing;
    this.deviceId = deviceId;
    this.birthdate = birthdate;
  }
}
