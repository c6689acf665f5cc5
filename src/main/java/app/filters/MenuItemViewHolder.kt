/*
 * Exposes the product row's views for MenuAdapter to bind. The holder inflates
 * RvItemMenuItemOc2Binding through MenuItemOc2Inflater. Each field reads its view from that
 * binding, and titleText and productImage are aliases.
 */
package app.filters

import android.view.ViewGroup
import binding.RvItemMenuItemOc2Binding

class MenuItemViewHolder(parentView: ViewGroup) : MenuViewHolder(parentView, MenuItemOc2Inflater.INFLATER) {
    /**
     * These casts hold because the constructor always passes the Oc2 inflater, so the binding is
     * an RvItemMenuItemOc2Binding.
     */
    val nameText       = (this.binding as RvItemMenuItemOc2Binding).nameText
    val descText       = (this.binding as RvItemMenuItemOc2Binding).descText
    val priceText      = (this.binding as RvItemMenuItemOc2Binding).priceText
    val imageView      = (this.binding as RvItemMenuItemOc2Binding).imageView
    val badgeText      = (this.binding as RvItemMenuItemOc2Binding).badgeText
    val iconView       = (this.binding as RvItemMenuItemOc2Binding).iconView
    val optionsLayout  = (this.binding as RvItemMenuItemOc2Binding).optionsLayout

    /** The product name, the title of the row ([nameText]). */
    val titleText get() = nameText

    /** The product image of the row ([imageView]). */
    val productImage get() = imageView
}
