/*
 * Inflates the group row layout through MenuFilterGroupBindingInflater and exposes its card,
 * title, note and nested option list, which the group adapter tints and binds.
 */
package app.filters

import android.view.ViewGroup
import recycler.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.databinding.RvItemMenuFilterGroupBinding

/**
 * Holder for a filter group: card, title, note and option list.
 */
class MenuFilterGroupViewHolder(
    parentView: ViewGroup,
) : BaseViewHolder<RvItemMenuFilterGroupBinding>(
    parentView,
    { inflater, parent, attach -> MenuFilterGroupBindingInflater(inflater, parent!!, attach) },
) {
    val card: MaterialCardView = binding.card

    val titleView: PepperTextView = binding.title
    val noteView: PepperTextView  = binding.note
    val optionList = binding.recyclerView
}
