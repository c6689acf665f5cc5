/*
 * View holder for a category card, exposing the card, overlay text and image from its binding.
 */
package app.menu.list

import android.view.ViewGroup
import binding.RvItemMenuCategoryGroupBinding

class MenuCategoryViewHolder(
    parent: ViewGroup
) : MenuItemViewHolder<RvItemMenuCategoryGroupBinding>(parent, MenuCategoryGroupInflater.inflater) {
    val cardView = binding.contentContainer
    val overlayText = binding.overlayTv
    val imageView = binding.imageIv
}
