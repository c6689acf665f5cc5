package app.scroll

import androidx.core.widget.NestedScrollView

/** A [NestedScrollView] scroll listener that only cares about the new vertical offset. */
interface ScrollListener : NestedScrollView.OnScrollChangeListener {
    fun onScrollChanged(view: NestedScrollView, offset: Int)

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        onScrollChanged(v, scrollY)
    }
}
