/*
 * Builds a user details update body in which every field starts null and is filled only through a
 * setter or one of the static factories. Under Gson's default settings null fields are left out,
 * so a request carries just the fields that were set. The flags are boxed Booleans for the same
 * reason, keeping unset apart from false. The marketing flag has two accessor pairs over one
 * field, so a write through either pair is seen by both.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateUserDetailsRequest {
  @SerializedName("firstName")
  private String firstName;
  @SerializedName("lastName")
  private String lastName;
  @SerializedName("fullName")
  private String fullName;
  @SerializedName("birthdate")
  private String birthdate;
  @SerializedName("hasAgreedToShareData")
  private Boolean hasAgreedToShareData;
  @SerializedName("hasAgreedToReceiveMarketing")
  private Boolean hasAgreedToReceiveMarketing;
  @SerializedName("favouriteLocations")
  private List<String> favouriteLocations;
  @SerializedName("gcmDeviceToken")
  private String gcmDeviceToken;
  @SerializedName("phoneNumberLastUsedToOrder")
  private String phoneNumberLastUsedToOrder;
  @SerializedName("extended")
  private Extended extended;

  /**
   * Returns a request whose only non-null field is the device token, so the body changes nothing
   * else.
   */
  public static UpdateUserDetailsRequest ofGcmDeviceToken(final String gcmDeviceToken) {
    UpdateUserDetailsRequest request = new UpdateUserDetailsRequest();
    request.gcmDeviceToken = gcmDeviceToken;

    return request;
  }

  /**
   * Returns a request whose only non-null field is the phone number.
   */
  public static UpdateUserDetailsRequest ofPhoneNumberLastUsedToOrder(final String phoneNumberLastUsedToOrder) {
    UpdateUserDetailsRequest request = new UpdateUserDetailsRequest();
    request.phoneNumberLastUsedToOrder = phoneNumberLastUsedToOrder;

    return request;
  }

  /**
   * The phone number given at checkout, sent as the number last used to order.
   */
  public static UpdateUserDetailsRequest withPhoneNumber(final String phoneNumber) {
    return ofPhoneNumberLastUsedToOrder(phoneNumber);
  }

  public final String getBirthdate() {
    return birthdate;
  }

  public final void setBirthdate(final String birthdate) {
    this.birthdate = birthdate;
  }

  public final void setExtended(final Extended extended) {
    this.extended = extended;
  }

  public final void setFavouriteLocations(final List<String> favouriteLocations) {
    // The list is kept by reference, not copied, so later changes to it show up when the request
    // is serialized.
    this.favouriteLocations = favouriteLocations;
  }

  public final void setFirstName(final String firstName) {
    this.firstName = firstName;
  }

  public final void setFullName(final String fullName) {
    this.fullName = fullName;
  }

  /** The marketing opt-in sent, under the name the preferences set it by; false when unset. */
  public final boolean isMarketingAllowed() {
    return Boolean.TRUE.equals(hasAgreedToReceiveMarketing);
  }

  public final void setMarketingAllowed(final boolean marketingAllowed) {
    // Writes the same field as setHasAgreedToReceiveMarketing but always non-null, so the flag is
    // then always sent; only the Boolean setter can put it back to null.
    this.hasAgreedToReceiveMarketing = marketingAllowed;
  }

  public final Boolean getHasAgreedToReceiveMarketing() {
    return hasAgreedToReceiveMarketing;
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
