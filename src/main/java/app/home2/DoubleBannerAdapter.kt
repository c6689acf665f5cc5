/*
 * Supplies a carousel with one banner per screen and one page per module item, building each page
 * on demand through the view factory and adding it to the pager.
 */
package app.home2

import androidx.viewpager.widget.ViewPager
import app.functions.CarouselAdapter
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleItem
import com.elnono.tenants.tenantname.ui.customViews.v4.CarouselLayout

/**
 * The pages of a double-height banner module: one banner per screen, one page per module item.
 */
class DoubleBannerAdapter(
    private val module: Module,
    private val moduleItemFactory: ModuleItemViewFactory,
) : CarouselAdapter {

    /**
     * Recomputed on every read; entries that are not ModuleItem are dropped, so positions count
     * only real items.
     */
    private val items: List<ModuleItem>
        get() = module.items.orEmpty().filterIsInstance<ModuleItem>()

    override fun refreshLayout(cl: CarouselLayout) = cl.setUpAdapter()

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        // A position beyond the items throws instead of building an empty page.
        val item = items.getOrNull(position) ?: throw IllegalArgumentException()
        val view = moduleItemFactory.createStaticItemView(module, item, container)
        container.addView(view)
        return view
    }

    override fun getDisplayCount(): Int = 1

    override fun getItemCount(): Int = items.size
}
