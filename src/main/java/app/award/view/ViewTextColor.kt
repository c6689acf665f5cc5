package app.award.view

import android.view.View
import android.widget.TextView
import com.robinhood.ticker.TickerView

/**
 * Sets the text colour of a card's text views when they are held together as plain views: a
 * TextView or a TickerView takes it, other views have no text.
 */
internal fun View.setTextColor(color: Int) {
    when (this) {
        is TextView -> setTextColor(color)
        is TickerView -> setTextColor(color)
    }
}
