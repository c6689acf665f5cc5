/*
 * Holds one section row; its titleView is the single text view that the inflater puts in both
 * binding fields.
 */
package app.account

import android.view.ViewGroup
import recycler.BaseViewHolder
import binding.TextPairBinding
import com.elnono.base.ui.custom_views.PepperTextView

internal class AccountSectionViewHolder(
    parent: ViewGroup,
) : BaseViewHolder<TextPairBinding>(parent, AccountSectionInflater) {

    val titleView: PepperTextView = binding.subtitleText
}
