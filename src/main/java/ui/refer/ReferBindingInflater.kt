/*
 * Typed function object that passes the inflater, optional parent and attach flag straight to the
 * refer screen's generated binding inflate.
 */
package ui.refer

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.databinding.FragmentReferBinding

object ReferBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentReferBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentReferBinding = FragmentReferBinding.inflate(inflater, parent, attachToParent)
}
