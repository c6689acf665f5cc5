package app.debug.settings

import android.view.MenuItem
import android.widget.PopupMenu

/** Hands the title of the picked popup-menu entry to [onTitle]. */
class MenuItemTitleListener(private val onTitle: (Any?) -> Any?) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        onTitle(item.title.toString())
        return true
    }
}
