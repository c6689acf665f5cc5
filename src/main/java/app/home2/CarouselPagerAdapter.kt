/*
 * Supplies a ViewPager with carousel pages built by the carousel's paged data adapter, and removes
 * a page's view when it is destroyed. Each page is keyed by its own view, and the page width is
 * narrowed so that several pages show at once.
 */
package app.home2

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.elnono.tenants.tenantname.ui.customViews.v4.CarouselLayout

class CarouselPagerAdapter(val carousel: CarouselLayout, val pagesPerView: Int) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        carousel.pagedDataAdapter.instantiate(container, position)

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) =
        container.removeView(view as View)

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`
    override fun getCount() = carousel.pagedDataAdapter.count()

    /**
     * Example: three pages at two per view give 0.5 × 0.95 = 0.475. Exactly two pages at two per
     * view split the width left after the carousel's margin fraction. A single page always fills
     * the full width.
     */
    override fun getPageWidth(position: Int): Float =
        if (count != 1) {
            if (count == 2 && pagesPerView == 2) {
                (1f - carousel.pageMarginFraction) / 2
            } else {
                (1 / pagesPerView.toFloat()) * 0.95f
            }
        } else 1f
}
