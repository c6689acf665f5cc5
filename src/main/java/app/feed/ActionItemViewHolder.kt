/*
 * Wraps one inflated action row and exposes its icon, title, subtitle and image views as public
 * fields, read once from the binding when the holder is created so bind code can set them
 * directly.
 */
package app.feed

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.databinding.RvItemActionBinding
import com.elnono.tenants.tenantname.ui.customViews.IconTextView
import recycler.BaseViewHolder

class ActionItemViewHolder(parent: ViewGroup) :
    BaseViewHolder<RvItemActionBinding>(parent, RvItemActionBindingInflater.INFLATER) {
    @JvmField
    val icon: IconTextView = binding.icon
    @JvmField
    val titleView: PepperTextView = binding.title
    @JvmField
    val subtitleView: PepperTextView = binding.subtitle
    @JvmField
    val imageView: AppCompatImageView = binding.image
}
