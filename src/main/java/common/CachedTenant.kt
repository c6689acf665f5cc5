package common

import countries.Country
import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * The tenant's phone number settings: the countries whose numbers it accepts (from their calling
 * codes, "44" or "+44"), the default one, and the [parser] used to read and check numbers.
 */
class CachedTenant(val defaultCountryCode: String, countryCodes: Collection<*>, val parser: PhoneNumberUtil) {

    private val dialCodes: Set<Int> = countryCodes.mapNotNull { it?.toString()?.trim()?.removePrefix("+")?.toIntOrNull() }.toSet()

    /** The accepted countries in [Country.ALL] order; all of them when no codes are configured. */
    val countries: ArrayList<Country> =
        Country.ALL.filterTo(ArrayList()) { dialCodes.isEmpty() || it.dialCode in dialCodes }

    /** [countries] under the name the phone field's watcher reads them by. */
    val items: List<Country> get() = countries

    /** Region used to read numbers typed without an international prefix. */
    val regionCode: String
        get() = (findCountry(defaultCountryCode) ?: countries.firstOrNull())?.regionCode ?: ""

    /** The accepted country with ISO code [code] ("GB"), else the first one with calling code [code]. */
    fun findCountry(code: String): Country? {
        countries.firstOrNull { it.code.equals(code, ignoreCase = true) }?.let { return it }
        val dialCode = code.trim().removePrefix("+").toIntOrNull() ?: return null
        return countries.firstOrNull { it.dialCode == dialCode }
    }

    /** True when [number] is valid and belongs to one of the accepted countries. */
    fun isValidNumber(number: PhoneNumber): Boolean =
        parser.isValidNumber(number) && countries.any { it.dialCode == number.countryCode }
}
