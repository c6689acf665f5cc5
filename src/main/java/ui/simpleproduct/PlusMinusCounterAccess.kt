package ui.simpleproduct

import androidx.annotation.ColorInt
import com.elnono.base.ui.custom_views.PlusMinusCounter

// The quantity counter of the simple product sheet under the accessor names the sheet uses.

/** The count the counter shows now. */
fun PlusMinusCounter.getCount(): Int = count

/** Shows [count]; the counter's listener is told when it changes. */
fun PlusMinusCounter.setCount(count: Int) {
    this.count = count
}

/** The lowest count the minus button goes down to. */
fun PlusMinusCounter.setMinCount(minCount: Int) {
    this.minCount = minCount
}

/** Tints the count and the plus and minus icons with [color]. */
fun PlusMinusCounter.setTintColor(@ColorInt color: Int) = setMainColor(color)
