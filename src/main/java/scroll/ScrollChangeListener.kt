package scroll

import androidx.core.widget.NestedScrollView

/** Told the new vertical scroll position of a [NestedScrollView] each time it scrolls. */
interface ScrollChangeListener : NestedScrollView.OnScrollChangeListener {
    fun onScrollChanged(view: NestedScrollView, scrollY: Int)

    /** The scroll view's own callback, handed on with the vertical position only. */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
        onScrollChanged(v, scrollY)
}
