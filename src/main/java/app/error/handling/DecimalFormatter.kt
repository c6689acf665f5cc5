package app.error.handling

import java.text.NumberFormat

/**
 * Utility object responsible for formatting numeric values using
 * a locale-aware [NumberFormat] instance.
 *
 * The [NumberFormat] instance is initialized lazily and shared
 * between formatting calls.
 */
object DecimalFormatter {
    /**
     * Created on first use with the default locale at that moment.
     */
    val numberFormatter by lazy { NumberFormat.getNumberInstance() }

    /**
     * Formats a numeric value using the specified number of maximum
     * fraction digits.
     *
     * If the formatter's current fraction digit configuration differs
     * from the requested value, it is updated before formatting.
     *
     * @param value The numeric value to format.
     * @param digits Maximum number of digits allowed after the decimal point.
     *
     * @return A formatted string representation of the number.
     */
    fun formatWithDigits(value: Double, digits: Int): String {
        // The shared instance keeps the last digits set, so calls must not run concurrently.
        // Example: digits 2 formats 3.14159 as 3.14 in a locale using a dot.
        if (numberFormatter.maximumFractionDigits != digits) {
            numberFormatter.maximumFractionDigits = digits
        }
        return numberFormatter.format(value)
    }
}
