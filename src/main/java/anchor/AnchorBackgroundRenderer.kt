/*
 * Gives profile item views a fixed mipmap background and, when that background is a bitmap, a
 * shadow drawn against the avatar, on top of the base ShadowRenderer binding. Other item views get
 * only the base binding, and a missing mipmap leaves the background untouched.
 */
package anchor

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import app.analytics.ResourceManager
import app.layout.ItemViews
import app.navigation.Navigator
import app.theme.ThemeTinter
import app.ui.image.ShadowRenderer
import checkin.AvatarPhotoManager
import com.google.android.material.imageview.ShapeableImageView
import com.elnono.tenants.tenantname.ui.customViews.ImageScaleView
import ui.profile.ProfileItemViews
import binding.backgroundImage

class AnchorBackgroundRenderer(
    private val resources: ResourceManager,
    context: Context, poiStylizer: ThemeTinter, customDrawer: AvatarPhotoManager, svgStylizer: Navigator
) : ShadowRenderer(context, poiStylizer, customDrawer, svgStylizer) {

    override fun bindLayoutResult(layoutEngineResult: ItemViews) {
        super.bindLayoutResult(layoutEngineResult)
        if (layoutEngineResult !is ProfileItemViews) return
        val itemView = layoutEngineResult

        val background = itemView.binding.backgroundImage as ImageScaleView
        val avatar = itemView.avatar
        val drawable = resources.getMipmapByName(
            "simple_anchor_background"
        )
        if (drawable == null) {
            return
        }
        background.setImageDrawable(drawable)
        if (drawable is BitmapDrawable) {
            // The shadow is drawn right away only when the avatar has a completed layout with no
            // new pass pending; otherwise a layout-change listener receives the same background,
            // avatar and drawable to draw it later.
            if (avatar.isLaidOut && !avatar.isLayoutRequested) {
                drawShadow(background, avatar as ShapeableImageView, drawable)
            } else {
                // Draw once the avatar has been measured and laid out
                avatar.addOnLayoutChangeListener(AnchorLayoutChangeListener(this, background, avatar as ShapeableImageView, drawable, 0))
            }
        }
    }
}
