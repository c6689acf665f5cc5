/*
 * Function object that inflates the dialog's binding, passing its arguments unchanged to the
 * generated inflate method. createBindingInflater delegates to it.
 */
package app.locations.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.databinding.DialogLocationsFilterBinding

object LocationsFilterDialogBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogLocationsFilterBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogLocationsFilterBinding = DialogLocationsFilterBinding.inflate(inflater, parent, attachToParent)
}
