/*
 * Shows both the top and bottom dividers whenever the dialog's scroll view can scroll either way,
 * and hides them when its content fits.
 */
package app.locations.filter

import app.util2.setVisible

class DividerVisibilityUpdater(private val fragment : LocationsFilterDialog) {

    fun update() {
        val canScrollUp = fragment.dialogBinding.scrollView.canScrollVertically(-1)
        val canScrollDown = fragment.dialogBinding.scrollView.canScrollVertically(1)
        val canScroll = canScrollUp || canScrollDown
        fragment.dialogBinding.topDivider.setVisible(canScroll)
        fragment.dialogBinding.bottomDivider.setVisible(canScroll)
    }

}
