/*
 * Adapts the generated activation binding's inflate function into a function object the base
 * fragment can call.
 */
package app.activation

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.databinding.FragmentActivationBinding

object ActivationBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentActivationBinding by FragmentActivationBinding::inflate
