/*
 * Builds the pre-order menu's view binding by inflating its layout and looking up each child view
 * by id. The lookups are nested in a fixed order; the first required view that is not found stops
 * the chain, records its id, and ends in a NullPointerException naming that resource. Only the
 * empty state view is optional: it is looked up last and may be passed on as null, which the tab
 * binding in PreOrderBinder checks. The included app bar, toolbar and filter summary views are
 * wrapped in their own bindings before being passed to the constructor.
 */
package app.preorder2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import binding.BindingInflater
import androidx.viewbinding.ViewBindings
import binding.AppBarContentBinding
import binding.FragmentPreorderMenuOc2Binding
import binding.ToolbarBinding
import com.google.android.material.card.MaterialCardView
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.ui.customViews.MaxHeightFrameLayout
import com.elnono.tenants.tenantname.ui.customViews.menu_cat_picker.CategoriesPickerContainer
import summary.FilterSummaryBinding

internal object PreOrderMenuInflater : BindingInflater<FragmentPreorderMenuOc2Binding> {
    /**
     * When attachToRoot is true, viewGroup must be non-null, because the !! below throws
     * otherwise.
     */
    override fun invoke(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean
    ): FragmentPreorderMenuOc2Binding {
        // Passing the parent with attach set to false lets the inflater create layout params for
        // that parent without adding the view; the next line does the attaching by hand.
        val root = layoutInflater.inflate(R.layout.fragment_preorder_menu_oc2, viewGroup, false)
        if (attachToRoot) viewGroup!!.addView(root)
        // id of the first required view that is missing
        val i: Int
        // i is assigned once in whichever else branch is reached and then falls through to the
        // throw; the success path returns before i is ever read.
        val maxHeightLayout = ViewBindings.findChildViewById(root, R.id.max_height_layout) as MaxHeightFrameLayout?
        if (maxHeightLayout != null) {
            val categoriesPicker = ViewBindings.findChildViewById(root, R.id.categories_picker) as CategoriesPickerContainer?
            if (categoriesPicker != null) {
                val filterContent = ViewBindings.findChildViewById(root, R.id.filter_content) as MaterialCardView?
                if (filterContent != null) {
                    val overlayView: View? = ViewBindings.findChildViewById(root, R.id.overlay_view)
                    if (overlayView != null) {
                        val appBarContent: View? = ViewBindings.findChildViewById(root, R.id.app_bar_content)
                        if (appBarContent != null) {
                            // Each included view is wrapped in its binding as soon as it is found,
                            // before the next lookup runs.
                            val appBarContentBinding = AppBarContentBinding.bindAppBar(appBarContent)
                            val toolbarBinding: View? = ViewBindings.findChildViewById(root, R.id.toolbar_binding)
                            if (toolbarBinding != null) {
                                val inflate = ToolbarBinding.bind(toolbarBinding)
                                val mcvFilterContent: View? = ViewBindings.findChildViewById(root, R.id.mcv_filter_content)
                                if (mcvFilterContent != null) {
                                    val inflate4 = FilterSummaryBinding.bind(mcvFilterContent)
                                    val recyclerView = ViewBindings.findChildViewById(root, R.id.rv_menu) as RecyclerView?
                                    if (recyclerView != null) {
                                        val tvEmptyState = ViewBindings.findChildViewById(root, R.id.tv_empty_state) as PepperTextView?
                                        if (tvEmptyState != null) {
                                            val progressBar = ViewBindings.findChildViewById(root, R.id.progress_bar_search) as ProgressBar?
                                            if (progressBar != null) {
                                                // This is the one lookup without a null check, so a
                                                // layout lacking this id still yields a binding
                                                // whose emptyState is null.
                                                val emptyState: View? = ViewBindings.findChildViewById(root, R.id.empty_state)
                                                // The root is cast to CoordinatorLayout, so the
                                                // layout's top-level view must be one or this cast
                                                // throws.
                                                return FragmentPreorderMenuOc2Binding(
                                                    root as CoordinatorLayout,
                                                    maxHeightLayout,
                                                    categoriesPicker,
                                                    filterContent,
                                                    overlayView,
                                                    appBarContentBinding,
                                                    inflate,
                                                    inflate4,
                                                    recyclerView,
                                                    tvEmptyState,
                                                    progressBar,
                                                    emptyState
                                                )
                                            } else {
                                                i = R.id.progress_bar_search
                                            }
                                        } else {
                                            i = R.id.tv_empty_state
                                        }
                                    } else {
                                        i = R.id.rv_menu
                                    }
                                } else {
                                    i = R.id.mcv_filter_content
                                }
                            } else {
                                i = R.id.toolbar_binding
                            }
                        } else {
                            i = R.id.app_bar_content
                        }
                    } else {
                        i = R.id.overlay_view
                    }
                } else {
                    i = R.id.filter_content
                }
            } else {
                i = R.id.categories_picker
            }
        } else {
            i = R.id.max_height_layout
        }
        // getResourceName returns the full package:type/name form of the missing id, for example a
        // name ending in id/rv_menu when the list view is absent.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i))
    }
}
