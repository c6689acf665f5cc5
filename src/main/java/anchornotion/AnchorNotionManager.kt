package anchornotion

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.UserPrefsStore
import app.layout.ItemViews
import app.navigation.Navigator
import app.theme.ThemeTinter
import app.ui.image.ShadowRenderer
import checkin.AvatarPhotoManager
import checkin.TrackingHolder
import com.elnono.tenants.tenantname.R
import dagger.Lazy

/**
 * The anchor decoration of the modules layout engine: besides the avatar, a notion at the top of
 * the laid-out content tells a signed-in user of a tenant that takes pre-orders that an order is
 * in progress, and opens it when tapped; it hides while no order is active.
 */
class AnchorNotionManager(
    private val resources: ResourceManager,
    private val storageHelper: UserPrefsStore,
    private val configDataManager: TenantConfig,
    private val activeOrderNotion: Lazy<TrackingHolder>,
    context: Context,
    themeTinter: ThemeTinter,
    avatarPhotoManager: AvatarPhotoManager,
    navigator: Navigator,
) : ShadowRenderer(context, themeTinter, avatarPhotoManager, navigator) {

    override fun bindLayoutResult(layoutEngineResult: ItemViews) {
        super.bindLayoutResult(layoutEngineResult)
        if (!storageHelper.isLoggedIn() || !configDataManager.isPreorderEnabled()) return
        val container = layoutEngineResult.contentContainer
        // The order is followed for as long as the content's owner lives; without one nothing is
        // shown.
        val owner = container.findViewTreeLifecycleOwner() ?: return
        val padding = resources.getDimensionValue(2131099756).toInt()
        val notion = TextView(context).apply {
            visibility = View.GONE
            text = resources.getString(R.string.anchor_active_order_notion)
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        styleProvider.applyPrimaryTextTint(notion)
        container.addView(notion, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        activeOrderNotion.get().tracker.asLiveData().observe(owner) { order ->
            notion.visibility = if (order != null) View.VISIBLE else View.GONE
            notion.setOnClickListener(order?.let { active -> View.OnClickListener { shadowPainter.openOrder(active) } })
        }
    }
}
