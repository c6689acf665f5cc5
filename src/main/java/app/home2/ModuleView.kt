package app.home2

import android.view.View
import app.analytics.TenantConfig
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import com.dorvono.peppersdk.model.view.Module

/** A view that shows one home screen module. */
interface ModuleView {

    /** The view to add to the home screen. */
    fun getView(): View

    /** Fills the view with [module], making its item views with [moduleItemFactory]. */
    fun bind(
        pepperSdk: PepperRepository,
        storageHelper: UserPrefsStore,
        configDataManager: TenantConfig,
        module: Module,
        moduleItemFactory: ModuleItemViewFactory
    )
}
