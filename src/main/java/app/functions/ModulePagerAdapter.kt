/*
 * Supplies a carousel with one page per item of a module: the page count comes from the module's
 * item list, each page view is built by the factory and added to the pager, and how many pages
 * show at once is fixed at construction from the module's display settings. Whatever type holds,
 * each method takes the same steps.
 */
package app.functions

import androidx.viewpager.widget.ViewPager
import com.dorvono.peppersdk.model.view.ModuleItem
import app.checkout.UserPrefsStore
import app.home2.ModuleItemViewFactory
import com.elnono.tenants.tenantname.ui.customViews.v4.CarouselLayout
import com.dorvono.peppersdk.model.view.Module
import types.ModuleHeight

class ModulePagerAdapter(
    val module: Module,
    val moduleItemFactory: ModuleItemViewFactory,
    storageHelper: UserPrefsStore,
    val type: Int
) : CarouselAdapter {
    @JvmField
    val displayCount: Int = module.moduleDisplay.let {
        if (type == 1) {
            it.itemsOnScreen ?: it.height.value
        } else {
            it.itemsOnScreen ?: it.height.value
        }
    }

    override fun refreshLayout(cl: CarouselLayout) {
        if (type == 0) {
            cl.setUpAdapter()
        }
        else {
            cl.setUpAdapter()
        }
    }

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        if (type == 0) {
            // A null item list or a position past its end throws IllegalArgumentException instead
            // of producing an empty page.
            val item = module.items?.getOrNull(position) as ModuleItem? ?: throw IllegalArgumentException()
            val view = moduleItemFactory.createStaticItemView(module, item, container)
            // The view is added to the container before it is returned, so the returned key object
            // is the page view itself.
            container.addView(view)
            return view
        }
        else {
            val created = module.items?.getOrNull(position) as ModuleItem? ?: throw IllegalArgumentException()
            val view = moduleItemFactory.createStaticItemView(module, created, container)
            container.addView(view)
            return view
        }
    }

    override fun getDisplayCount(): Int {
        if (type == 0) {
            return displayCount
        }
        else {
            return displayCount
        }
    }

    override fun getItemCount(): Int {
        if (type == 0) {
            val items = module.items
            // A module without an item list counts as having zero pages.
            val count = items?.size ?: 0
            return count
        }
        else {
            val items = module.items
            val count = items?.size ?: 0
            return count
        }
    }
}

/** How many items a module of this height shows on one screen when it names no count. */
private val ModuleHeight.value: Int
    get() = when (this) {
        ModuleHeight.SINGLE -> 1
        ModuleHeight.DOUBLE -> 2
    }
