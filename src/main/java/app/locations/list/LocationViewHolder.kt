/*
 * Row holder for one location, inflated via LocationPickerInflater; each getter re-reads the
 * binding, and the adapter binds, tints and attaches click listeners through them.
 */
package app.locations.list

import android.view.ViewGroup
import binding.RvItemLocationPickerBinding

class LocationViewHolder(parent: ViewGroup) :
    BindingViewHolder<RvItemLocationPickerBinding>(parent, LocationPickerInflater) {

    val nameText get() = binding.nameText

    val hoursText get() = binding.hoursText

    val distanceText get() = binding.distanceText

    val imageView get() = binding.imageView

    val categoriesText get() = binding.categoriesText

    val addressText get() = binding.addressText

    val favouriteIcon get() = binding.favouriteIcon

    val arrowIcon get() = binding.arrowIcon

}
