/*
 * ViewPager that shows a home screen module as a carousel of pages and can advance them
 * automatically. bind must run first: it sets the page margin, stores the module, and picks a
 * paged data adapter by module type, which then refreshes this layout. onMeasure reads the module,
 * so measuring before bind throws. setUpAdapter wraps the data adapter's display count in a
 * CarouselPagerAdapter. Auto scroll is a posted Runnable that moves one page forward, wrapping to
 * the first, and reposts itself while the started and scrolling flags allow; detaching from the
 * window cancels it.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.home2.DoubleBannerAdapter
import awards.AwardsCarouselAdapter
import androidx.viewpager.widget.ViewPager
import banners.bannerHeightMeasureSpec
import banners.heightMeasureSpec
import carousel.ExecutorShutdownHook
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.view.Module
import app.analytics.TenantConfig
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import favorites.FavouritesCarouselAdapter as FavoriteRepository
import app.home2.CarouselPagerAdapter
import app.home2.ModuleItemViewFactory
import app.home2.ModuleView
import home.PageChangeListener
import modules.BannerSize
import types.ModuleCategory
import app.functions.ModulePagerAdapter
import pagers.PagedDataAdapter
import kotlin.math.roundToInt
import app.carousel.CarouselAutoScroller

class CarouselLayout : ViewPager, ModuleView{

    /**
     * The page margin as a fraction of the full width, set during onMeasure. For example, a 16px
     * margin over a 1080px width gives about 0.0148; a zero width gives 0.
     */
    var pageMarginFraction: Float = 0.toFloat()
    private lateinit var module: Module
    lateinit var pagedDataAdapter: PagedDataAdapter

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addOnPageChangeListener(PageChangeListener())
    }

    override val containerView: ViewGroup
        get() = this

    override fun bind(pepperSdk: PepperRepository, storageHelper: UserPrefsStore, configDataManager: TenantConfig, module: Module, moduleItemFactory: ModuleItemViewFactory) {
        pageMargin = resources.getDimensionPixelSize(R.dimen.prod_decor_small)
        // Lets neighbouring pages draw into the padding.
        clipToPadding = false
        this.module = module
        // LINK and any unlisted type both use ModulePagerAdapter, differing only in the last
        // argument, 1 versus 0.
        pagedDataAdapter = when (module.type) {
            ModuleCategory.FAVOURITES -> FavoriteRepository(moduleItemFactory, storageHelper, pepperSdk, configDataManager)
            ModuleCategory.REMOTE -> ExecutorShutdownHook(pepperSdk, storageHelper, configDataManager, module, moduleItemFactory)
            ModuleCategory.LINK -> ModulePagerAdapter(module, moduleItemFactory, storageHelper, 1)
            ModuleCategory.DOUBLE_BANNER -> DoubleBannerAdapter(module, moduleItemFactory)
            ModuleCategory.AWARDS -> AwardsCarouselAdapter(module, moduleItemFactory, storageHelper, pepperSdk)
            else -> ModulePagerAdapter(module, moduleItemFactory, storageHelper, 0)
        }
        pagedDataAdapter.refreshLayout(this)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dPadding = paddingLeft + paddingRight
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val originalWidth = width - dPadding
        pageMarginFraction = pageMargin.let { if (width == 0) 0f else it.toFloat() / width }
        val factor = 0.95f
        // Example: a width of 1080 with 40px of padding gives 1040, times 0.95, which is 988px;
        // height specs below are derived from this width.
        val modifiedWidth = (originalWidth * factor.toDouble()).roundToInt()
        val modifiedHeight = when (module.type) {
            // LINK height is capped at focusSize rather than derived from the width.
            ModuleCategory.LINK -> View.MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.focusSize), View.MeasureSpec.AT_MOST)
            ModuleCategory.FAVOURITES -> BannerSize.FAVOURITE_LISTING.heightMeasureSpec(modifiedWidth)
            ModuleCategory.DOUBLE_BANNER -> BannerSize.DOUBLE.heightMeasureSpec(modifiedWidth)
            else -> bannerHeightMeasureSpec(
                    module.moduleDisplay.displayMode,
                    module.moduleDisplay.bannerSize,
                    module.moduleDisplay.sizeOption,
                    modifiedWidth
            )
        }
        // The incoming width spec is passed on unchanged; only the height spec is replaced.
        super.onMeasure(widthMeasureSpec, modifiedHeight)
    }

    fun setUpAdapter() {
        val displayCount = pagedDataAdapter.displayCount
        adapter = CarouselPagerAdapter(this, displayCount)
    }

    /** The view added to the home screen: the carousel itself. */
    override fun getView(): View = containerView

    /** The carousel's auto-scroll state: started once, held back while the user scrolls. */
    val autoScroller = CarouselAutoScroller()

    private val autoScrollStep = Runnable {
        val count = adapter?.count ?: 0
        if (count > 1) {
            // Wraps to the first page; with 4 pages and page 3 current, the next is 0. A single
            // page or no pages never moves.
            setCurrentItem((currentItem + 1) % count, true)
        }
        // Requeues itself, subject to the same started and scrolling checks.
        resumeAutoScroll()
    }

    /** The auto scroll has begun: the next page comes after [AUTO_SCROLL_DELAY_MS]. */
    fun onAutoScrollStarted() {
        autoScroller.started.set(true)
        resumeAutoScroll()
    }

    /**
     * Schedules the next automatic page change, once the auto scroll has started and while the
     * carousel is not being scrolled; any change already scheduled is replaced.
     */
    fun resumeAutoScroll() {
        // Removing first keeps at most one step pending, so repeated calls do not speed up the
        // scroll.
        removeCallbacks(autoScrollStep)
        if (autoScroller.started.get() && !autoScroller.scrolling.get()) {
            postDelayed(autoScrollStep, AUTO_SCROLL_DELAY_MS)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels the pending step so it does not run after the view leaves the window.
        removeCallbacks(autoScrollStep)
        super.onDetachedFromWindow()
    }

    companion object {
        /** How long each page stays before the auto scroll moves on. */
        const val AUTO_SCROLL_DELAY_MS = 5000L
    }
}

/** How many pages one screen of the carousel shows. */
private val PagedDataAdapter.displayCount: Int
    get() = getDisplayCount()
