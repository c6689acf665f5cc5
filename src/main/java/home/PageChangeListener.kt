package home

import androidx.viewpager.widget.ViewPager

/**
 * Follows a carousel's paging: the page last selected and whether the user is dragging it now.
 */
class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {

    /** The page last selected; 0 until the first change. */
    var currentPage: Int = 0
        private set

    /** Whether the user is dragging the pages now. */
    var isDragging: Boolean = false
        private set

    override fun onPageSelected(position: Int) {
        currentPage = position
    }

    override fun onPageScrollStateChanged(state: Int) {
        isDragging = state == ViewPager.SCROLL_STATE_DRAGGING
    }
}
