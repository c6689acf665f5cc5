package countrymodels

/** A row of the country picker: the country itself. */
typealias CountryItem = countries.Country
