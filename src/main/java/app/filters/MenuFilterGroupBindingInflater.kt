/*
 * Exposes the group row's generated binding inflate function as a plain function value.
 */
package app.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.databinding.RvItemMenuFilterGroupBinding

internal val MenuFilterGroupBindingInflater: (LayoutInflater, ViewGroup, Boolean) -> RvItemMenuFilterGroupBinding =
    RvItemMenuFilterGroupBinding::inflate
