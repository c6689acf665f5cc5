package app.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import recycler.BaseViewHolder

/**
 * A row of the ordering menu list. Each kind of row (product, recent order, section, divider)
 * brings the inflater of its own binding and reads its views from [binding].
 */
abstract class MenuViewHolder(
    parent: ViewGroup,
    inflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding,
) : BaseViewHolder<ViewBinding>(parent, inflater)
