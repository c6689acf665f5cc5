package app.functions

import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.elnono.tenants.tenantname.ui.customViews.v4.CarouselLayout

/**
 * The source of a carousel module's pages: [CarouselLayout] asks it for the page views and their
 * count, and how many pages one screen shows.
 */
interface CarouselAdapter {

    /** Called once the carousel is bound to a module, to set its pager adapter up. */
    fun refreshLayout(cl: CarouselLayout)

    /** Creates the page view at [position], adds it to [container] and returns it as the page key. */
    fun instantiateItem(container: ViewPager, position: Int): Any

    /** How many pages one screen shows. */
    fun getDisplayCount(): Int

    /** How many pages there are. */
    fun getItemCount(): Int

    /** [instantiateItem] for the pager adapter, whose container is the carousel's ViewPager. */
    fun instantiate(container: ViewGroup, position: Int): Any =
        instantiateItem(container as ViewPager, position)

    /** [getItemCount] under the name the pager adapter uses. */
    fun count(): Int = getItemCount()
}
