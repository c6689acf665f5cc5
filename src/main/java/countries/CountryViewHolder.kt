package countries

import android.view.LayoutInflater
import android.view.ViewGroup
import countrybinding.CountryItemBinding
import recycler.BaseViewHolder

/** A country picker row: flag, name and dial code. */
class CountryViewHolder(
    parent: ViewGroup,
    inflater: (LayoutInflater, ViewGroup?, Boolean) -> CountryItemBinding,
) : BaseViewHolder<CountryItemBinding>(parent, inflater)
