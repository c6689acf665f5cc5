package appcontext

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.analytics.TenantConfig
import app.analytics.UiSettingsStore
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.home2.ModuleActionHandler
import app.home2.ModuleItemViewFactory
import app.layout.ItemViews
import app.module.ModuleContainer
import app.modulecache.ModuleRepository
import app.modules.ViewFactory
import app.providers.ListValueProvider
import app.providers.ValueProvider
import binding.AppBarContentBinding
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleDetails
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.ui.customViews.ImageScaleView
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.otto.Bus
import ui.profile.ProfileItemViews

/**
 * The view factory of the modules layout engine (type 1): the home frame with one
 * [ModuleContainer] per module of the anchor's layout settings, in their order, in a column that
 * scrolls within the frame; each container loads and shows its module itself.
 */
class AppContextHolder(
    private val storageHelper: UserPrefsStore,
    private val actionHandler: ModuleActionHandler,
    private val uiSettingsStore: UiSettingsStore,
    private val pepperRepository: PepperRepository,
    private val layoutFetcher: ModuleRepository,
    private val eventBus: Bus,
    private val configDataManager: TenantConfig,
) : ViewFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        group: ViewGroup,
        valueProvider: ValueProvider,
        itemViewFactory: ModuleItemViewFactory,
    ): ItemViews {
        val binding = inflateHomeContent(inflater, group)
        // The modules run past the screen's height: their column scrolls (nested, so a pull down
        // at its top still reaches the main screen's pull to refresh).
        val container = LinearLayout(group.context).apply { orientation = LinearLayout.VERTICAL }
        val scroll = NestedScrollView(group.context)
        scroll.addView(container, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        binding.root.findViewById<LinearLayout>(R.id.contentContainer)
            .addView(scroll, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // Settings that are not a module list (none registered) lay out nothing. The list holds the
        // loaded modules of a templated layout, or the modules that a simple one declares.
        val moduleIds = (valueProvider as? ListValueProvider)?.items.orEmpty()
            .mapNotNull { (it as? Module)?.id ?: (it as? ModuleDetails)?.moduleId }
        for (moduleId in moduleIds) {
            val moduleContainer = ModuleContainer(
                moduleId,
                layoutFetcher,
                uiSettingsStore,
                actionHandler,
                itemViewFactory,
                storageHelper,
                pepperRepository,
                eventBus,
                configDataManager,
                0,
                inflater,
                group.context,
            )
            container.addView(
                moduleContainer,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        return ProfileItemViews(binding)
    }
}

/**
 * Inflates the home content frame (header image, nutrition strip, content and shimmer
 * containers) into a binding, as the simple layout engine does; a missing child throws naming it.
 */
internal fun inflateHomeContent(inflater: LayoutInflater, group: ViewGroup): AppBarContentBinding {
    val view = inflater.inflate(R.layout.simple_home_content, group, false)
    val img = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.img)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img))
    val nutrition = ViewBindings.findChildViewById<ImageScaleView>(view, R.id.includedNutritionLayout)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.includedNutritionLayout))
    val content = ViewBindings.findChildViewById<LinearLayout>(view, R.id.contentContainer)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.contentContainer))
    val shimmer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.shimmerContainer)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.shimmerContainer))
    return AppBarContentBinding(view as FrameLayout, img, nutrition, content, shimmer)
}
