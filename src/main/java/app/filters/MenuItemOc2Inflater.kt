/*
 * Holds the RvItemMenuItemOc2Binding inflate function that MenuItemViewHolder passes to its base
 * class.
 */
package app.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.RvItemMenuItemOc2Binding

object MenuItemOc2Inflater {
    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> RvItemMenuItemOc2Binding = RvItemMenuItemOc2Binding::inflate
}
