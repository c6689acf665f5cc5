/*
 * Supplies carousel pages from the user's awards. refreshLayout resets the carousel and fetches
 * the awards on the io scheduler. Once they arrive, it stores them and calls setUpAdapter again on
 * the main thread, so instantiateItem and getItemCount read the new list. Until then the list is
 * empty.
 */
package awards

import androidx.viewpager.widget.ViewPager
import app.api.UsersApi
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.functions.CarouselAdapter
import app.home2.ModuleItemViewFactory
import com.dorvono.peppersdk.model.awards.Award
import com.dorvono.peppersdk.model.view.Module
import com.elnono.tenants.tenantname.ui.customViews.v4.CarouselLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The pages of the home's awards carousel (an AWARDS module): the signed-in user's awards, loaded
 * when the carousel is bound, one award card a page ([ModuleItemViewFactory.createAwardItemView]).
 */
class AwardsCarouselAdapter(
    private val module: Module,
    private val moduleItemFactory: ModuleItemViewFactory,
    private val storageHelper: UserPrefsStore,
    private val pepperSdk: PepperRepository,
) : CarouselAdapter {

    private var awards: List<Award> = emptyList()
    private var request: Disposable? = null

    override fun refreshLayout(cl: CarouselLayout) {
        // Called before the login check, so the carousel is rebuilt from the current list even
        // when no fetch follows.
        cl.setUpAdapter()
        // Awards belong to a user: nothing is loaded while logged out.
        if (!storageHelper.isLoggedIn()) return
        // Disposes any earlier fetch so that an older response cannot overwrite the result of this
        // one.
        request?.dispose()
        request = (pepperSdk.pepperSdk.api(UsersApi::class.java) as UsersApi).getAwards(null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                awards = response.items.orEmpty().filterIsInstance<Award>()
                // Rebuilds the pages now that awards holds the loaded list.
                cl.setUpAdapter()
            }, { error -> Timber.e(error, "Awards failed to load") })
    }

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        val award = awards.getOrNull(position) ?: throw IllegalArgumentException()
        val view = moduleItemFactory.createAwardItemView(award, container)
        container.addView(view)
        return view
    }

    /**
     * The number of pages shown at once, 1 when the module's display does not set it.
     */
    override fun getDisplayCount(): Int = module.moduleDisplay.itemsOnScreen ?: 1

    override fun getItemCount(): Int = awards.size
}
