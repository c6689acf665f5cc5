/*
 * Inflates the categories layout and builds its binding by looking up each required child by id.
 * Each lookup is nested inside the success of the one before it, so the order is fixed. The three
 * included layouts (app bar content, toolbar and filter summary) are wrapped in their own binding
 * objects before the whole binding is built. The object is itself a function of inflater, parent
 * and attach, which lets the fragment hold it directly as its bindingInflater. If any view is
 * missing, control falls through to one exception that names the id of the lookup that failed.
 */
package features.preorder.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import binding.AppBarContentBinding
import com.elnono.tenants.tenantname.databinding.FragmentPreorderMenuCategoriesBinding
import binding.ToolbarBinding
import androidx.viewbinding.ViewBindings
import summary.FilterSummaryBinding

object PreOrderMenuBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentPreorderMenuCategoriesBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentPreorderMenuCategoriesBinding {
        // Inflates with attachToRoot false and attaches below, so the view is added to the parent
        // at most once.
        val view = inflater.inflate(R.layout.fragment_preorder_menu_categories, parent, false)
        if (attach) {
            // When attach is true the parent must be non-null, or the !! throws before any lookup
            // runs.
            parent!!.addView(view)
        }
        // Id of the view currently looked up; reported when it is missing.
        var id = R.id.recyclerView
        // The nullable cast keeps a missing view as null, which skips every nested block and leads
        // to the exception at the end.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) as RecyclerView?
        if (recyclerView != null) {
            id = R.id.filterCard
            val filterCard = ViewBindings.findChildViewById<MaterialCardView>(view, id) as MaterialCardView?
            if (filterCard != null) {
                id = R.id.scrim
                val scrim = ViewBindings.findChildViewById<android.view.View>(view, id)
                if (scrim != null) {
                    id = R.id.appBarContent
                    val appBarContent = ViewBindings.findChildViewById<android.view.View>(view, id)
                    if (appBarContent != null) {
                        // Wrapping the included layout here is what lets callers reach its
                        // children through nested fields, such as toolbar.menuButton in the view
                        // state handler.
                        val bind = AppBarContentBinding.bindAppBar(appBarContent)
                        id = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<android.view.View>(view, id)
                        if (toolbar != null) {
                            val bind3 = ToolbarBinding.bind(toolbar)
                            id = R.id.filterSummary
                            val filterSummary = ViewBindings.findChildViewById<android.view.View>(view, id)
                            if (filterSummary != null) {
                                val bind2 = FilterSummaryBinding.bind(filterSummary)
                                id = R.id.placeholderTv
                                val placeholderTv = ViewBindings.findChildViewById<PepperTextView>(view, id) as PepperTextView?
                                if (placeholderTv != null) {
                                    id = R.id.progressBar
                                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) as ProgressBar?
                                    if (progressBar != null) {
                                        // Reached only when all eight lookups succeed; the root
                                        // cast assumes the layout's root is a CoordinatorLayout
                                        // and throws ClassCastException otherwise.
                                        return FragmentPreorderMenuCategoriesBinding(
                                            view as CoordinatorLayout,
                                            recyclerView,
                                            filterCard,
                                            scrim,
                                            bind,
                                            bind3,
                                            bind2,
                                            placeholderTv,
                                            progressBar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Because each lookup sets id before it searches, id still names the first view found
        // missing; if scrim is absent, the message names scrim and not appBarContent.
        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
