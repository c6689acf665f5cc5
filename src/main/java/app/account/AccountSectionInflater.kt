/*
 * Builds a TextPairBinding from a layout whose root is a single PepperTextView, which fills both
 * of the binding's fields; with attachToRoot true the parent must not be null.
 */
package app.account

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.TextPairBinding
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R

internal val AccountSectionInflater: (LayoutInflater, ViewGroup?, Boolean) -> TextPairBinding = { layoutInflater, viewGroup, attachToRoot ->
    val view = layoutInflater.inflate(R.layout.textpair_text, viewGroup, false)
    if (attachToRoot) viewGroup!!.addView(view)
    val textView = view as PepperTextView
    TextPairBinding(textView, textView)
}
