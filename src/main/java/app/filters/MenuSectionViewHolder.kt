package app.filters

import binding.RvItemMenuSectionBinding

/** The title row of a menu category (a [CategoryRow]) in the ordering menu list. */
class MenuSectionViewHolder(parentView: android.view.ViewGroup) : MenuViewHolder(parentView, RvItemMenuSectionBinding::inflate) {
    /** The cast holds while the superclass is given RvItemMenuSectionBinding's inflater. */
    val titleText = (this.binding as RvItemMenuSectionBinding).titleText
}
