package app.debugsettings

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.BindingInflater

/**
 * Hands a setting row's inflate function to [GroupViewHolder], which takes a [BindingInflater].
 * Rows are always inflated into the list, so the parent is never null.
 */
internal fun <VB> settingInflater(inflate: (LayoutInflater, ViewGroup, Boolean) -> VB): BindingInflater<VB> =
    object : BindingInflater<VB> {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VB =
            inflate(inflater, requireNotNull(parent) { "A setting row needs its list as parent" }, attachToParent)
    }
