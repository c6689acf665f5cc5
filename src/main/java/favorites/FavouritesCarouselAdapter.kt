package favorites

import androidx.viewpager.widget.ViewPager
import app.analytics.TenantConfig
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.functions.CarouselAdapter
import app.home2.ModuleItemViewFactory
import com.dorvono.peppersdk.model.common.PagedItemsListResponse
import com.dorvono.peppersdk.model.locations.Location
import com.elnono.tenants.tenantname.ui.customViews.v4.CarouselLayout
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * The pages of the favourites carousel: the user's favourite locations, as many as the tenant
 * allows, loaded when the carousel is bound; one page per location, titled with its name.
 */
class FavouritesCarouselAdapter(
    private val moduleItemFactory: ModuleItemViewFactory,
    private val storageHelper: UserPrefsStore,
    private val pepperSdk: PepperRepository,
    private val configDataManager: TenantConfig,
) : CarouselAdapter {

    private var locations: List<Location> = emptyList()
    private var request: Disposable? = null

    override fun refreshLayout(cl: CarouselLayout) {
        cl.setUpAdapter()
        // Favourites belong to a user: nothing is loaded while logged out.
        if (!storageHelper.isLoggedIn()) return
        request?.dispose()
        request = pepperSdk.searchLocations(null, null, true, null, null, null, configDataManager.getMaxFavouritesCount(), null)
            ?.subscribe({ response ->
                locations = (response as PagedItemsListResponse<*>).items.orEmpty().filterIsInstance<Location>()
                cl.setUpAdapter()
            }, { error -> Timber.e(error, "Favourite locations failed to load") })
    }

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        val location = locations.getOrNull(position) ?: throw IllegalArgumentException()
        val view = moduleItemFactory.createItemView(container, null)
        view.titleView?.text = location.title
        container.addView(view)
        return view
    }

    override fun getDisplayCount(): Int = 2

    override fun getItemCount(): Int = locations.size
}
