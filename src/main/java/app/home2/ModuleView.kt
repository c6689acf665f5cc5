package app.home2

import android.view.View
import android.view.ViewGroup
import app.analytics.TenantConfig
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import com.dorvono.peppersdk.model.view.Module

/** A view that shows one home screen module. */
interface ModuleView {

    /** The view to add to the home screen. */
    fun getView(): View

    /** The module's view as a group, for views that are groups themselves; same as [getView]. */
    val containerView: ViewGroup
        get() = getView() as ViewGroup

    /** Fills the view with [module], making its item views with [moduleItemFactory]. */
    fun bind(
        pepperSdk: PepperRepository,
        storageHelper: UserPrefsStore,
        configDataManager: TenantConfig,
        module: Module,
        moduleItemFactory: ModuleItemViewFactory
    )

    /** [containerView] as a call, for the views that give it that way. */
    fun getViewGroup(): ViewGroup = containerView
}
