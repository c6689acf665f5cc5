package app.modifier.ui

import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.elnono.base.ui.custom_views.PepperTextView
import com.robinhood.ticker.TickerView

// The option row's views under the names the option adapter binds them by; each reads the
// holder's role getter, which the single, multi and quantity rows answer from their own layouts.

val BaseOptionViewHolder.title: TextView get() = textView

val BaseOptionViewHolder.detail: PepperTextView get() = label

/** The check box or radio button; null for quantity rows. */
val BaseOptionViewHolder.checkBox: CompoundButton? get() = button

/** The quantity counter; null for single and multi select rows. */
val BaseOptionViewHolder.counter: TickerView? get() = ticker

val BaseOptionViewHolder.plusButton: ImageView? get() = primaryIcon

val BaseOptionViewHolder.minusButton: ImageView? get() = secondaryIcon
