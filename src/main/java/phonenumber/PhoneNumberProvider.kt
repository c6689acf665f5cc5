package phonenumber

import app.checkout.bill.ContactValidator
import common.CachedTenant
import dagger.Lazy
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Reads the phone numbers a user types for a credential field: the tenant's phone settings are
 * looked up only when the first number is read.
 */
class PhoneNumberProvider(
    private val contactValidator: ContactValidator,
    private val phoneLookup: Lazy<CachedTenant>,
) {

    /**
     * The typed [input] in international (E.164) form, or null when the validator rejects it or
     * it is not a number of one of the tenant's countries.
     */
    fun phoneNumberOf(input: String?): String? {
        if (!contactValidator.isValidPhoneNumber(input)) return null
        val settings = phoneLookup.get()
        return try {
            val number = settings.parser.parse(input!!.trim(), settings.regionCode)
            if (settings.isValidNumber(number)) settings.parser.format(number, PhoneNumberUtil.PhoneNumberFormat.E164) else null
        } catch (e: NumberParseException) {
            null
        }
    }
}
