package app.menu.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import recycler.BaseViewHolder

/** A row of the menu's category list: a category group card or the recent orders button. */
abstract class MenuItemViewHolder<VB : ViewBinding>(
    parent: ViewGroup,
    inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BaseViewHolder<VB>(parent, inflater)
