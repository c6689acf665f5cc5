package scroll

import androidx.core.widget.NestedScrollView

/** Told the new vertical scroll position of a [NestedScrollView] each time it scrolls. */
interface ScrollChangeListener {
    fun onScrollChanged(view: NestedScrollView, scrollY: Int)
}
