package util

import app.util2.AppUtils.Companion.roundToTwoDecimals as roundedToTwoDecimals

/** Rounds [value] to two decimals, halves to even (see AppUtils.roundToTwoDecimals). */
fun roundToTwoDecimals(value: Double): Double = value.roundedToTwoDecimals()
