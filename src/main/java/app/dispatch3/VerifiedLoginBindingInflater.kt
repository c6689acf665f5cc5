/*
 * Provides the verified-login screen's view binding as a function value, passing the inflater,
 * optional parent and attach flag straight to FragmentVerifiedLoginBinding.inflate.
 */
package app.dispatch3

import android.view.LayoutInflater
import android.view.ViewGroup

import loginbinding.FragmentVerifiedLoginBinding

object VerifiedLoginBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentVerifiedLoginBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentVerifiedLoginBinding {
        return FragmentVerifiedLoginBinding.inflate(inflater, container, attachToParent)
    }
}
