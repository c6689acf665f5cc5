package com.elnono.tenants.tenantname.managers

import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.bill.ContactValidator
import app.login2.Credential2
import formatting.DateFormatter
import java.util.Calendar
import java.util.Date

class SignUpValidationManager(
  private val credentialUtils: ContactValidator,
  private val resourceManager: ResourceManager,
  internal val configDataManager: TenantConfig
) {

  fun isCredentialValid(credential: Credential2?): Boolean = credential != null && credentialUtils.isValidLogin(credential)

  fun isDateAllowed(date: Date): Boolean {
    // The age check is skipped when the minimum age is disabled or negative; otherwise the age
    // must be at least minAge years.
    return !configDataManager.isMinAgeEnabled() || configDataManager.minAge < 0 || DateFormatter
      .ageInYears(
        Calendar.getInstance().also { it.time = date }) >= configDataManager.minAge
  }

  /**
   * The password must be valid and must equal the confirmation exactly, with no trimming.
   */
  fun matchesConfirmation(value: String?, confirmation: String?) = credentialUtils.isValidPassword(value) && value == confirmation

  /** The credential and password rules these checks use. */
  val contactValidator: ContactValidator get() = credentialUtils

  /** Whether the repeated password confirms the password; see [matchesConfirmation]. */
  fun passwordsMatch(password: String?, repeatPassword: String?): Boolean = matchesConfirmation(password, repeatPassword)

  /** [matchesConfirmation] under the name the sign-up form check uses. */
  fun isPasswordValid(password: String?, confirmPassword: String?): Boolean = matchesConfirmation(password, confirmPassword)

  /** [contactValidator] under the name the sign-up form check uses. */
  val credentialValidator: ContactValidator get() = credentialUtils

  /** The resources the validation messages are read from. */
  val resources: ResourceManager get() = resourceManager
}
