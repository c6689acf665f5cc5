package app.signup.dob

import auth.signup.state.SignUpViewModel2
import com.elnono.tenants.tenantname.managers.SignUpValidationManager
import dates.toDays
import app.base.BasePresenter
import java.util.Calendar

/**
 * Validator for ages above the minimum age
 */
class DobValidator(
    val signUpValidationManager: SignUpValidationManager
    ,val parentPresenter: SignUpViewModel2
) : BasePresenter(1) {


    /**
     * Checks if the date of birth is valid.
     *
     * @param day The day of birth.
     * @param month The month of birth.
     * @param year The year of birth.
     *
     * @return Whether the date is valid.
     */
    fun isDateAllowed(day: Int, month: Int, year: Int): Boolean {

        val currentConfigurationDataProviderManager = signUpValidationManager.configDataManager
        // Without a configured setting, every date is allowed.
        if (currentConfigurationDataProviderManager.hasAppSettingValue()) {
            with(currentConfigurationDataProviderManager.getAppSettingValue()) {
                // A negative setting turns the check off.
                if (this < 0) {
                    return true
                }  else {
                    val calendar = Calendar.getInstance()
                    // Calendar months are zero-based, and set is lenient, so day 31 of month 1
                    // rolls into March. The date passes when toDays() is at least the setting.
                    calendar.set(year, month, day)
                    return calendar.toDays() >= currentConfigurationDataProviderManager.getAppSettingValue()
                }
            }
        } else {
            return true
        }
    }
}
