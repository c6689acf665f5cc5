/*
 * Exposes the option row's generated binding inflate function as a plain function value.
 */
package app.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.databinding.RvItemMenuFilterBinding

internal val MenuFilterItemBindingInflater: (LayoutInflater, ViewGroup, Boolean) -> RvItemMenuFilterBinding =
    RvItemMenuFilterBinding::inflate
