/*
 * Function object that inflates the pre-order activity's view binding from a LayoutInflater,
 * usable wherever such a lambda is expected.
 */
package app.preorder.handlers

import android.view.LayoutInflater
import com.elnono.tenants.tenantname.databinding.ActivityPreorderOc2Binding

object PreOrderBindingInflater : (LayoutInflater) -> ActivityPreorderOc2Binding {
    override fun invoke(layoutInflater: LayoutInflater): ActivityPreorderOc2Binding =
        ActivityPreorderOc2Binding.inflate(layoutInflater)
}
