/*
 * Holds a user account as read from the server: identity, names, card, default tip, consent flags,
 * credentials, loyalty ids and check-in. All fields are final; each with method returns a new User
 * that copies every field and changes only one or two. Most getters return fields as stored, but
 * getCard hides the card unless hasPaymentCard is set, and getPrimaryIdentifier, getMobileNumber
 * and isVerified all build on getPrimaryCredential, the first credential flagged both primary and
 * verified. Lists and nested objects are shared between copies, not copied.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.dorvono.peppersdk.model.cards.Card;
import com.dorvono.peppersdk.model.checkin.CheckIn;

import java.util.Date;
import java.util.List;

public class User {
  @SerializedName("_id")
  private final String id;
  @SerializedName("card")
  private final Card card;
  @SerializedName("defaultTip")
  private final Tip defaultTip;
  @SerializedName("fullName")
  private final String fullName;
  @SerializedName("firstName")
  private final String firstName;
  @SerializedName("lastName")
  private final String lastName;
  @SerializedName("favouriteLocations")
  private final List<String> favouriteLocations;
  /**
   * These flags are primitive, so a reply that omits one reads as false.
   */
  @SerializedName("hasProfilePhoto")
  private final boolean hasProfilePhoto;
  @SerializedName("hasPaymentCard")
  private final boolean hasPaymentCard;
  @SerializedName("hasAgreedToShareData")
  private final boolean hasAgreedToShareData;
  @SerializedName("hasAgreedToReceiveMarketing")
  private final boolean hasAgreedToReceiveMarketing;
  @SerializedName("extended")
  private final Extended extended;
  @SerializedName("credentials")
  private final List<UserCredential> credentials;
  @SerializedName("externalLoyaltyId")
  private final String externalLoyaltyId;
  @SerializedName("externalLoyaltyMemberNumber")
  private final String externalLoyaltyMemberNumber;
  @SerializedName("birthdate")
  private final Date birthdate;
  @SerializedName("phoneNumberLastUsedToOrder")
  private final String phoneNumberLastUsedToOrder;
  @SerializedName("checkin")
  private final CheckIn checkIn;

  /**
   * Stores each argument as given, with no null checks; every with method passes all eighteen
   * values, so a new field has to be added there too or it is lost on copy.
   */
  public User(final String id,
              final Card card,
              final Tip defaultTip,
              final String fullName,
              final String firstName,
              final String lastName,
              final List<String> favouriteLocations,
              final boolean hasProfilePhoto,
              final boolean hasPaymentCard,
              final boolean hasAgreedToShareData,
              final boolean hasAgreedToReceiveMarketing,
              final Extended extended,
              final List<UserCredential> credentials,
              final String externalLoyaltyId,
              final String externalLoyaltyMemberNumber,
              final Date birthdate,
              final String phoneNumberLastUsedToOrder,
              final CheckIn checkIn) {
    this.id = id;
    this.card = card;
    this.defaultTip = defaultTip;
    this.fullName = fullName;
    this.firstName = firstName;
    this.lastName = lastName;
    this.favouriteLocations = favouriteLocations;
    this.hasProfilePhoto = hasProfilePhoto;
    this.hasPaymentCard = hasPaymentCard;
    this.hasAgreedToShareData = hasAgreedToShareData;
    this.hasAgreedToReceiveMarketing = hasAgreedToReceiveMarketing;
    this.extended = extended;
    this.credentials = credentials;
    this.externalLoyaltyId = externalLoyaltyId;
    this.externalLoyaltyMemberNumber = externalLoyaltyMemberNumber;
    this.birthdate = birthdate;
    this.phoneNumberLastUsedToOrder = phoneNumberLastUsedToOrder;
    this.checkIn = checkIn;
  }

  public final User withCard(final Card card) {
    // hasPaymentCard is derived from the new card: non-null sets it true, null sets it false, so
    // withCard(null) makes getCard return null.
    return new User(id,
      card,
      defaultTip,
      fullName,
      firstName,
      lastName,
      favouriteLocations,
      hasProfilePhoto,
      card != null,
      hasAgreedToShareData,
      hasAgreedToReceiveMarketing,
      extended,
      credentials,
      externalLoyaltyId,
      externalLoyaltyMemberNumber,
      birthdate,
      phoneNumberLastUsedToOrder,
      checkIn);
  }

  public final User withDefaultTip(final Tip defaultTip) {
    // Copies every field but the default tip; passing null removes it, and hasDefaultTip then
    // returns false.
    return new User(id,
      card,
      defaultTip,
      fullName,
      firstName,
      lastName,
      favouriteLocations,
      hasProfilePhoto,
      hasPaymentCard,
      hasAgreedToShareData,
      hasAgreedToReceiveMarketing,
      extended,
      credentials,
      externalLoyaltyId,
      externalLoyaltyMemberNumber,
      birthdate,
      phoneNumberLastUsedToOrder,
      checkIn);
  }

  public final User withProfilePhoto() {
    // Only sets hasProfilePhoto to true; no method here sets it back to false.
    return new User(id,
      card,
      defaultTip,
      fullName,
      firstName,
      lastName,
      favouriteLocations,
      true,
      hasPaymentCard,
      hasAgreedToShareData,
      hasAgreedToReceiveMarketing,
      extended,
      credentials,
      externalLoyaltyId,
      externalLoyaltyMemberNumber,
      birthdate,
      phoneNumberLastUsedToOrder,
      checkIn);
  }

  public final Date getBirthdate() {
    return birthdate;
  }

  public final Card getCard() {
    // A stored card is hidden unless hasPaymentCard is true, so a reply with a card object but
    // hasPaymentCard false yields null here.
    return hasPaymentCard ? card : null;
  }

  public final CheckIn getCheckIn() {
    return checkIn;
  }

  public final List<UserCredential> getCredentials() {
    return this.credentials;
  }

  /** The default tip, under the name the tip settings read it by. */
  public final Tip getTip() {
    return defaultTip;
  }

  /**
   * The default tip as percentage text without the sign, e.g. "15" or "12.5"; null unless the
   * default tip is a percentage.
   */
  public final String getTipSuggestionPercent() {
    if (defaultTip == null || defaultTip.getScheme() != payments.PaymentScheme.PERCENT) {
      return null;
    }
    double amount = defaultTip.getAmount();
    // A whole amount is printed through a long cast to drop the trailing ".0": 15.0 equals
    // rint(15.0) and gives "15", while 12.5 differs from rint(12.5) = 12.0 and goes to
    // String.valueOf, giving "12.5".
    return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
  }

  public final Tip getDefaultTip() {
    return defaultTip;
  }

  /**
   * Gets the identifier of the primary credential: an email credential gives its own value, a
   * Google or Apple one gives the value of the first credential whose parentCredentialId equals
   * its id, and mobile or any other type gives null.
   */
  public final String getPrimaryIdentifier() {
    List<UserCredential> credentials = this.credentials;
    UserCredential credential = getPrimaryCredential();

    if (credentials == null || credential == null) {
      return null;
    }

    switch (credential.getProviderType()) {
      case UserCredential.CREDENTIAL_EMAIL:
        return credential.getCredential();
      case UserCredential.CREDENTIAL_GOOGLE:
      case UserCredential.CREDENTIAL_APPLE:
        // SSO credentials are identified by their child credential
        for (UserCredential aCredential : credentials) {
          // TextUtils.equals treats two nulls as equal, so a primary credential with a null id
          // matches the first credential whose parent id is null.
          if (TextUtils.equals(
                  aCredential.getParentCredentialId(),
                  credential.getId())
          ) {
            return aCredential.getCredential();
          }
        }
        // No child credential matched, so control reaches the final return null.
        break;
      case UserCredential.CREDENTIAL_MOBILE:
      default:
        break;
    }

    return null;
  }

  public final Extended getExtended() {
    return extended;
  }

  public final String getExternalLoyaltyId() {
    return externalLoyaltyId;
  }

  public final String getExternalLoyaltyMemberNumber() {
    return externalLoyaltyMemberNumber;
  }

  public final List<String> getFavouriteLocations() {
    return favouriteLocations;
  }

  public final String getFirstName() {
    return firstName;
  }

  public final String getFullName() {
    return fullName;
  }

  public final boolean isHasProfilePhoto() {
    return hasProfilePhoto;
  }

  public final String getId() {
    return id;
  }

  public final String getLastName() {
    return lastName;
  }

  public final String getMobileNumber() {
    final UserCredential credential = getPrimaryCredential();

    // Only the primary verified credential counts, so a verified mobile credential that is not
    // primary gives null here even though hasMobileCredential returns true.
    if (null != credential && UserCredential.CREDENTIAL_MOBILE == credential.getProviderType()) {
      return credential.getCredential();
    }

    return null;
  }

  /** The user's phone number as the checkout knows it: the one last used to order. */
  public final String getPhoneNumber() {
    return phoneNumberLastUsedToOrder;
  }

  public final String getPhoneNumberLastUsedToOrder() {
    return phoneNumberLastUsedToOrder;
  }

  public final UserCredential getPrimaryCredential() {
    // Scans in list order and returns the first credential that is both primary and verified; a
    // primary but unverified one is skipped, and null comes back when none qualifies or the list
    // is null or empty.
    if (credentials != null && ! credentials.isEmpty()) {
      for (UserCredential credential : credentials) {
        if (credential.isPrimary() && credential.isVerified()) {
          return credential;
        }
      }
    }

    return null;
  }

  /** Whether the user agreed to receive marketing, under the name the preferences read it by. */
  public final boolean isMarketingAllowed() {
    return hasAgreedToReceiveMarketing;
  }

  public final boolean isHasAgreedToReceiveMarketing() {
    return hasAgreedToReceiveMarketing;
  }

  public final boolean isHasAgreedToShareData() {
    return hasAgreedToShareData;
  }

  public final boolean hasBirthdate() {
    return this.birthdate != null;
  }

  public final boolean hasDefaultTip() {
    return this.defaultTip != null;
  }

  public final boolean hasMobileCredential() {
    if (this.credentials == null ||
        this.credentials.isEmpty()) {
      return false;
    }

    // Unlike getPrimaryCredential, any verified mobile credential counts here, whether primary or
    // not.
    for (final UserCredential credential : this.credentials) {
      if (credential.getProviderType() == UserCredential.CREDENTIAL_MOBILE &&
          credential.isVerified()) {
        return true;
      }
    }

    return false;
  }

  /** True when the user has a verified primary credential ({@link #getPrimaryCredential()}). */
  public final boolean isVerified() {
    return getPrimaryCredential() != null;
  }
}
