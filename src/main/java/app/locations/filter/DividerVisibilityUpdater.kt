package app.locations.filter

import app.util2.setVisible

class DividerVisibilityUpdater(private val fragment : LocationsFilterDialog) {

    fun update() {
        val canScrollUp = fragment.binding.scrollView.canScrollVertically(-1)
        val canScrollDown = fragment.binding.scrollView.canScrollVertically(1)
        // Both dividers show when the content scrolls in either direction, and hide when it all
        // fits.
        val canScroll = canScrollUp || canScrollDown
        fragment.binding.topDivider.setVisible(canScroll)
        fragment.binding.bottomDivider.setVisible(canScroll)
    }

}
