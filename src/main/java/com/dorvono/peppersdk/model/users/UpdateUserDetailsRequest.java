package com.dorvono.peppersdk.model.users;

import S7.b_2;

import java.util.List;

/**
 * Every field is an object type and starts null, and only the fields a caller sets get a value.
 * The agreement flags are Boolean, so they can stay null.
 */
public class UpdateUserDetailsRequest {
  @b_2("firstName")
  private String firstName;
  @b_2("lastName")
  private String lastName;
  @b_2("fullName")
  private String fullName;
  @b_2("birthdate")
  private String birthdate;
  @b_2("hasAgreedToShareData")
  private Boolean hasAgreedToShareData;
  @b_2("hasAgreedToReceiveMarketing")
  private Boolean hasAgreedToReceiveMarketing;
  @b_2("favouriteLocations")
  private List<String> favouriteLocations;
  @b_2("gcmDeviceToken")
  private String gcmDeviceToken;
  @b_2("phoneNumberLastUsedToOrder")
  private String phoneNumberLastUsedToOrder;
  @b_2("extended")
  private Extended extended;

  /**
   * Sets only the device token, and every other field is left null.
   */
  public static UpdateUserDetailsRequest ofGcmDeviceToken(final String gcmDeviceToken) {
    UpdateUserDetailsRequest request = new UpdateUserDetailsRequest();
    request.gcmDeviceToken = gcmDeviceToken;

    return request;
  }

  /**
   * Sets only the last-used phone number, and every other field stays null.
   */
  public static UpdateUserDetailsRequest ofPhoneNumberLastUsedToOrder(final String phoneNumberLastUsedToOrder) {
    UpdateUserDetailsRequest request = new UpdateUserDetailsRequest();
    request.phoneNumberLastUsedToOrder = phoneNumberLastUsedToOrder;

    return request;
  }

  public final void setBirthdate(final String birthdate) {
    this.birthdate = birthdate;
  }

  public final void setExtended(final Extended extended) {
    this.extended = extended;
  }

  /**
   * Keeps the caller's list itself, so later changes to that list show up here.
   */
  public final void setFavouriteLocations(final List<String> favouriteLocations) {
    this.favouriteLocations = favouriteLocations;
  }

  public final void setFirstName(final String firstName) {
    this.firstName = firstName;
  }

  public final void setFullName(final String fullName) {
    this.fullName = fullName;
  }

  public final void setHasAgreedToReceiveMarketing(final Boolean hasAgreedToReceiveMarketing) {
    this.hasAgreedToReceiveMarketing = hasAgreedToReceiveMarketing;
  }

  public final void setHasAgreedToShareData(final Boolean hasAgreedToShareData) {
    this.hasAgreedToShareData = hasAgreedToShareData;
  }

  public final void setLastName(final String lastName) {
    this.lastName = lastName;
  }
}
