/*
 * Row holder for a category divider, inflated through LocationDividerInflater, exposing its
 * category label view.
 */
package app.locations.list

import android.view.ViewGroup
import binding.RvItemLocationListDividerBinding

class CategoryDividerViewHolder(parent: ViewGroup) :
    BindingViewHolder<RvItemLocationListDividerBinding>(parent, LocationDividerInflater) {

    val categoryText get() = binding.categoryText

}
