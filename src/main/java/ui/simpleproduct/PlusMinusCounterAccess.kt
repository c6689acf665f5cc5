package ui.simpleproduct

import androidx.annotation.ColorInt
import callbacks.Callback
import com.elnono.base.ui.custom_views.PlusMinusCounter
import counter.OnCountChangeListener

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

/** Shows [count]; a null count leaves the counter as it is. */
fun PlusMinusCounter.setCount(count: Int?) {
    if (count != null) this.count = count
}

/** The highest count the plus button goes up to. */
fun PlusMinusCounter.setMaxCount(maxCount: Int) {
    this.maxCount = maxCount
}

/** Told each new count; null stops telling. */
fun PlusMinusCounter.setOnCountChangeListener(listener: OnCountChangeListener?) {
    onCountChangeListener = listener
}

/** Run after each tap on plus, once the count went up. */
fun PlusMinusCounter.setOnPlusClickedCallback(callback: Callback?) {
    onPlusClickedCallback = callback
}

/** Run after each tap on minus, once the count went down. */
fun PlusMinusCounter.setOnMinusClickedCallback(callback: Callback?) {
    onMinusClickedCallback = callback
}
