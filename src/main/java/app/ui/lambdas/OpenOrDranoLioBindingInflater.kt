/*
 * Inflates the open-or-join tab fragment layout and wraps it in its view binding, following the
 * common inflate signature of inflater, parent and attach flag.
 */
package app.ui.lambdas

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.FragmentOpenOrDranoLioBinding

object OpenOrDranoLioBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOpenOrDranoLioBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): FragmentOpenOrDranoLioBinding {
        // Inflates detached and attaches by hand only when asked; attachToRoot with a null parent
        // throws at the non-null assertion.
        val view = inflater.inflate(R.layout.fragment_open_or_join_tab, viewGroup, false)

        if (attachToRoot) {
            viewGroup!!.addView(view)
        }

        return FragmentOpenOrDranoLioBinding.bind(view)
    }
}
