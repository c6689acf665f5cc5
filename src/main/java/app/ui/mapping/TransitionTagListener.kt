/*
 * Tags views animated by a LayoutTransition. When a DISAPPEARING transition starts on a view that
 * is not VISIBLE, its add_data_to_view tag becomes true. When such a transition ends on a view
 * that is still not VISIBLE, the tag returns to false, so readers of the tag can tell the view is
 * mid-removal.
 */
package app.ui.mapping

import android.animation.LayoutTransition

import com.elnono.tenants.tenantname.R
import android.view.View
import android.view.ViewGroup

internal class TransitionTagListener : LayoutTransition.TransitionListener {
    override fun startTransition(
        layoutTransition: LayoutTransition,
        viewGroup: ViewGroup,
        view: View,
        transitionType: Int
    ) {
        if (view.visibility != View.VISIBLE && transitionType == LayoutTransition.DISAPPEARING) {
            view.setTag(R.id.add_data_to_view, true)
        }
    }

    override fun endTransition(
        layoutTransition: LayoutTransition,
        viewGroup: ViewGroup,
        view: View,
        transitionType: Int
    ) {
        if (view.visibility != View.VISIBLE && transitionType == LayoutTransition.DISAPPEARING) {
            view.setTag(R.id.add_data_to_view, false)
        }
    }
}
