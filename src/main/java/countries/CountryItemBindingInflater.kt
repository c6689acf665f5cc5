/*
 * Supplies the country row view binding as a function value, forwarding the inflater, optional
 * parent and attach flag to CountryItemBinding.inflate.
 */
package countries

import android.view.LayoutInflater
import android.view.ViewGroup

import countrybinding.CountryItemBinding

object CountryItemBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CountryItemBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): CountryItemBinding {
        return CountryItemBinding.inflate(inflater, container, attachToParent)
    }
}
