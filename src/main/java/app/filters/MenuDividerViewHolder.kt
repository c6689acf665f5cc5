package app.filters

import android.view.ViewGroup
import binding.RvItemMenuDividerBinding

/** The divider row that opens a group of categories (a [MenuCategoryGroup]) in the ordering menu list. */
class MenuDividerViewHolder(parentView: ViewGroup) : MenuViewHolder(parentView, RvItemMenuDividerBinding::inflate) {
    /** The cast holds while the superclass is given RvItemMenuDividerBinding's inflater. */
    val titleText = (this.binding as RvItemMenuDividerBinding).titleText
}
