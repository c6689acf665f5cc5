package app.locations.list

import recycler.BaseViewHolder

/** The app's binding view holder, under the name the locations list rows use. */
typealias BindingViewHolder<VB> = BaseViewHolder<VB>
