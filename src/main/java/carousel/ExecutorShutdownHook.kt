package carousel

import androidx.viewpager.widget.ViewPager
import app.analytics.TenantConfig
import app.api.AppLayoutApi
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.functions.CarouselAdapter
import app.home2.ModuleItemViewFactory
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleItem
import com.elnono.tenants.tenantname.ui.customViews.v4.CarouselLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The pages of a remote carousel module: the home layout only names the module, so its items are
 * fetched from the backend (for the checked-in location, if any) when the carousel is bound, and
 * the carousel's pages are set up once they arrive. Until then, or when the fetch fails, the
 * module's own items are shown.
 */
class ExecutorShutdownHook(
    private val pepperSdk: PepperRepository,
    private val storageHelper: UserPrefsStore,
    private val configDataManager: TenantConfig,
    private val module: Module,
    private val moduleItemFactory: ModuleItemViewFactory,
) : CarouselAdapter {

    private var remoteModule: Module = module
    private var request: Disposable? = null

    private val items: List<ModuleItem>
        get() = remoteModule.items.orEmpty().filterIsInstance<ModuleItem>()

    override fun refreshLayout(cl: CarouselLayout) {
        cl.setUpAdapter()
        request?.dispose()
        val api = pepperSdk.pepperSdk.api(AppLayoutApi::class.java) as AppLayoutApi
        request = api.getModule(module.id, configDataManager.getTenantId(), storageHelper.getLocationId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loaded ->
                remoteModule = loaded
                cl.setUpAdapter()
            }, { error -> Timber.e(error, "Remote module %s failed to load", module.id) })
    }

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        val item = items.getOrNull(position) ?: throw IllegalArgumentException()
        val view = moduleItemFactory.createStaticItemView(remoteModule, item, container)
        container.addView(view)
        return view
    }

    override fun getDisplayCount(): Int =
        remoteModule.moduleDisplay.itemsOnScreen ?: remoteModule.moduleDisplay.height.ordinal + 1

    override fun getItemCount(): Int = items.size
}
