/*
 * Holds the RvItemMenuRecentOrdersBinding inflate function that MenuRecentOrdersViewHolder passes
 * to its base class.
 */
package app.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.RvItemMenuRecentOrdersBinding

object MenuRecentOrdersInflater {
    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> RvItemMenuRecentOrdersBinding = RvItemMenuRecentOrdersBinding::inflate
}
