/*
 * Typed function object that inflates the auth base layout's binding from a LayoutInflater, with
 * no parent view.
 */
package ui.auth

import android.view.LayoutInflater
import com.elnono.tenants.tenantname.databinding.ActivityAuthBaseBinding

/** Inflates ActivityAuthBaseBinding with full typing. */
object AuthBaseBindingInflater :
    Function1<LayoutInflater, ActivityAuthBaseBinding> {
    override fun invoke(inflater: LayoutInflater) = ActivityAuthBaseBinding.inflate(inflater)
}
