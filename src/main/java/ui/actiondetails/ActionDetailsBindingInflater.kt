/*
 * Supplies the generated view binding for the action details screen by delegating inflation to the
 * binding's own inflate, passing the parent and attach flag through unchanged.
 */
package ui.actiondetails

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.databinding.FragmentHistoryItemDetailsBinding
import binding.BindingInflater

object ActionDetailsBindingInflater : BindingInflater<FragmentHistoryItemDetailsBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentHistoryItemDetailsBinding =
        FragmentHistoryItemDetailsBinding.inflate(inflater, parent, attachToParent)
}
