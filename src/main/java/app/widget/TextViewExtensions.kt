package app.widget

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Lets this text view shrink its text to fit, from [maxSp] down to [minSp] in steps of [stepSp]. */
fun TextView.setAutoSizeRange(minSp: Int, maxSp: Int, stepSp: Int) {
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minSp, maxSp, stepSp, TypedValue.COMPLEX_UNIT_SP)
}
