/*
 * Builds the view holder for a simple home content screen. It inflates a fixed layout, fails fast
 * if any required child view is missing, and then appends up to three items to the content
 * container, each followed by a vertical spacer. The items are a preorder call-to-action when the
 * tenant enables preorder, an awards marketing module when loyalty is enabled, and always a
 * location view. The flags and collaborators are captured once in the constructor, and `state`
 * must still hold the repository when the awards module is bound.
 */
package app.camera.ui

import android.content.Context
import android.hardware.camera2.CameraDevice
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.FutureChain
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.DeferrableSurface
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import kotlin.Unit
import binding.AppBarContentBinding
import app.home2.ModuleItemViewFactory
import app.home2.ModuleView
import app.home2.ScreenActions
import app.layout.ItemViews
import app.modules.ViewFactory
import ui.profile.ProfileItemViews
import types.ModuleCategory
import app.modules.types.ModuleShape
import app.modules.types.ModuleWidth
import app.providers.ValueProvider
import app.util2.AppUtils
import app.viewbill.DelegatingCallback
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.ui.customViews.ImageScaleView
import com.elnono.tenants.tenantname.ui.customViews.v4.SimpleLocationView
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleDisplay
import com.dorvono.peppersdk.model.view.ModuleItem
import java.util.UUID

/**
 * The constructor stores its collaborators in untyped fields, and later code casts each one back
 * to its concrete type.
 */
class ModuleViewFactory : ViewFactory {
    val hasPreorder: Boolean
    var hasAwards: Boolean = false

    val host: Any
    val dataSource: Any
    val config: Any
    var state: Any? = null

    /**
     * hasAwards is false when the tenant has no current settings.
     */
    constructor(
        tenantConfig: TenantConfig,
        prefsStore: UserPrefsStore,
        repository: PepperRepository,
        resourceManager: ResourceManager
    ) {
        config = tenantConfig
        dataSource = prefsStore
        state = repository
        host = resourceManager
        hasPreorder = tenantConfig.isPreorderEnabled()
        hasAwards = tenantConfig.getCurrentSettings()?.isLoyaltyEnabled() ?: false
    }


    /**
     * The spacer has zero width, and its height is the same dimension used below as the items'
     * horizontal margin.
     */
    fun createSpacer(context: Context): Space {
        val spacer = Space(context)
        val marginVertical = (host as ResourceManager).getDimensionValue(2131099756).toInt()
        spacer.setLayoutParams(
            ViewGroup.LayoutParams(
                0, marginVertical
            )
        )
        return spacer
    }

    /**
     * The children are added in a fixed order: preorder, then awards, then location, each with a
     * spacer after it. That order is their on-screen order in the container.
     */
    override fun createViewHolder(
        inflater: LayoutInflater,
        group: ViewGroup,
        valueProvider: ValueProvider,
        itemViewFactory: ModuleItemViewFactory
    ): ItemViews {
        val context = group.getContext()
        val view = inflater.inflate(
            R.layout.simple_home_content, group, false
        )
        // Each required child is checked, and a missing one throws with its resource name instead
        // of failing later with a bare null.
        val img = ViewBindings.findChildViewById(view, R.id.img) as ShapeableImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.img)
            )
        val includedNutritionLayout =
            ViewBindings.findChildViewById(view, R.id.includedNutritionLayout) as ImageScaleView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.includedNutritionLayout)
                )
        val contentContainer = ViewBindings.findChildViewById(view, R.id.contentContainer) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.contentContainer)
            )
        val shimmerContainer = ViewBindings.findChildViewById(view, R.id.shimmerContainer) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.shimmerContainer)
            )
        val binding = AppBarContentBinding(
            view as FrameLayout, img,
            includedNutritionLayout, contentContainer, shimmerContainer
        )
        val f =
            host as ResourceManager
        if (hasPreorder) {
            // Builds a synthetic ModuleItem whose label comes from a string resource and whose
            // fields are marked "PREORDER", so no server module is needed for this button.
            val itemView = itemViewFactory.createCtaItemView(
                ModuleItem(
                    f.getString(2131887365), null, "PREORDER", "PREORDER", 0, null, null
                ), binding.contentContainer
            )
            val context2 = f.context
            // getIdentifier returns 0 when no mipmap of that name exists in the package, which
            // selects the fixed-height branch below.
            val imageId = context2.getResources().getIdentifier(
                "simple_preorder_image", "mipmap", context2.getPackageName()
            )
            // When the image exists, the item is full width with zero height and weight 1, so its
            // height comes from the weight. Without the image it gets the fixed height also used
            // for the location view.
            val lp = if (imageId != 0) {
                LinearLayout.LayoutParams(-1, 0).apply {
                    weight = 1.0f
                }
            } else {
                LinearLayout.LayoutParams(
                    -1, f.getDimensionValue(2131100644).toInt()
                )
            }
            val marginHorizontal =
                f.getDimensionValue(2131099756).toInt()
            lp.leftMargin = marginHorizontal
            lp.rightMargin = marginHorizontal
            itemView.layoutParams = lp
            itemView.image = (
                f.getMipmapByName(
                    "simple_preorder_image"
                )
            )
            // A random id is assigned so the added view is not left without an id.
            itemView.id = UUID.randomUUID().hashCode()
            binding.contentContainer.addView(itemView)
            binding.contentContainer.addView(createSpacer(context))
        }
        if (hasAwards) {
            val inflate = inflater.inflate(
                R.layout.marketing_module,
                binding.contentContainer,
                false
            )
            val moduleView = inflate as ModuleView
            // Binds a locally built module of category AWARDS with rectangle shape, double width
            // and an empty item list. Here `state` must still be the PepperRepository set by the
            // constructor, or the cast throws.
            moduleView.bind(
                state as PepperRepository,
                dataSource as UserPrefsStore,
                config as TenantConfig,
                Module(
                    "", 0,
                    ModuleCategory.AWARDS, null, ModuleDisplay(
                        ModuleShape.RECTANGLE, ModuleWidth.DOUBLE,
                        null
                    ), null, emptyList(), null
                ),
                itemViewFactory
            )
            val child = moduleView.getView()
            child.id = UUID.randomUUID().hashCode()
            binding.contentContainer.addView(child)
            binding.contentContainer.addView(createSpacer(context))
        }
        // This view is inflated with an inflater taken from the container's context rather than
        // the one passed in.
        val inflate = LayoutInflater.from(binding.contentContainer.getContext()).inflate(
            R.layout.simple_location_view, binding.contentContainer, false
        )
        val simpleLocationView = inflate as SimpleLocationView
        simpleLocationView.bindData(itemViewFactory.formatter, itemViewFactory.translator)
        val themeTinter = itemViewFactory.visibilityHelper
        // Text and background colours come from the palette first. The card tint is then applied
        // with includeBackground false.
        themeTinter.getPalette().textColor.apply {
            simpleLocationView.setTextColor(this)
        }
        themeTinter.getPalette().backgroundColor.apply {
            simpleLocationView.setBackgroundColor(this)
        }
        themeTinter.applyCardTint(simpleLocationView, includeBackground = false)
        // Taps are routed through the action provider with action code 11.
        AppUtils.setSafeClickListener(
            simpleLocationView,
            ScreenActions(itemViewFactory.actionProvider, 11)
        )
        // The location view uses the same fixed height and horizontal margins as the preorder
        // fallback.
        val simpleAdParams =
            LinearLayout.LayoutParams(-1, f.getDimensionValue(2131100644).toInt())
        val horizontalMargin =
            f.getDimensionValue(2131099756).toInt()
        simpleAdParams.leftMargin = horizontalMargin
        simpleAdParams.rightMargin = horizontalMargin
        simpleLocationView.layoutParams = simpleAdParams
        binding.contentContainer.addView(simpleLocationView)
        binding.contentContainer.addView(createSpacer(context))
        return ProfileItemViews(binding)
    }

}

/**
 * The linear layout that the preorder, awards and location items go into: the view with id
 * contentContainer under the binding's root. (The binding keeps only the shimmer container of
 * that layout shape.)
 */
private val AppBarContentBinding.contentContainer: LinearLayout
    get() = root.findViewById(R.id.contentContainer)
