package app.locations.list

import android.view.ViewGroup
import binding.BindingInflater
import binding.RvItemLocationDummyBinding

/** Holder of the placeholder row shown while the locations list loads; it binds no data. */
class BasketScreen(parent: ViewGroup, inflater: BindingInflater<RvItemLocationDummyBinding>) :
    BindingViewHolder<RvItemLocationDummyBinding>(parent, inflater)
