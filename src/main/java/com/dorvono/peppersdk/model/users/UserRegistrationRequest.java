package com.dorvono.peppersdk.model.users;

import S7.b_2;

import java.util.List;

public class UserRegistrationRequest {
  @b_2("firstName")
  private final String firstName;
  @b_2("lastName")
  private final String lastName;
  @b_2("credentials")
  private final List<Credential> credentials;
  @b_2("hasAgreedToShareData")
  private final boolean hasAgreedToShareData;
  @b_2("hasAgreedToReceiveMarketing")
  private final boolean hasAgreedToReceiveMarketing;
  @b_2("uniqueDeviceIdAndroid")
  private final String deviceId;
  @b_2("birthdate")
  private final String birthdate;

  /**
   * Birthdate is a String here, while User holds it as a Date. The agreement flags are primitives,
   * so they always carry true or false.
   */
  public UserRegistrationRequest(final String firstName,
                                 final String lastName,
                                 final List<Credential> credentials,
                                 final boolean hasAgreedToShareData,
                                 final boolean hasAgreedToReceiveMarketing,
                                 final String deviceId,
                                 final String birthdate) {
    this.firstName = firstName;
    this.lastName = lastName;
    // The caller's list is kept as given, not copied.
    this.credentials = credentials;
    this.hasAgreedToShareData = hasAgreedToShareData;
    this.hasAgreedToReceiveMarketing = hasAgreedToReceiveMarketing;
    this.deviceId = deviceId;
    this.birthdate = birthdate;
  }
}
