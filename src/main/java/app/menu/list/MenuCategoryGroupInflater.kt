/*
 * Inflates the category row layout and builds its view binding by hand, as the function object the
 * view holder passes to its base. The root is inflated detached and added to the container only
 * when asked. Each required child is then looked up in turn, and the first one missing ends in a
 * NullPointerException naming its resource.
 */
package app.menu.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import binding.RvItemMenuCategoryGroupBinding
import com.google.android.material.card.MaterialCardView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.ui.customViews.AspectRatioImageView

class MenuCategoryGroupInflater : (LayoutInflater, ViewGroup?, Boolean) -> RvItemMenuCategoryGroupBinding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): RvItemMenuCategoryGroupBinding {
        val root = inflater.inflate(R.layout.rv_item_menu_category_group, container, false)
        if (attachToParent) {
            // Attaching needs a container, so a null container with attachToParent set throws
            // here.
            container!!.addView(root)
        }
        // Holds the id of the first child not found, checked in the order card, image, text.
        val idRes: Int
        val contentContainer = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.content_container)
        if (contentContainer != null) {
            val imageIv = ViewBindings.findChildViewById<AspectRatioImageView>(root, R.id.image_iv)
            if (imageIv != null) {
                val overlayTv = ViewBindings.findChildViewById<TextView>(root, R.id.overlay_tv)
                if (overlayTv != null) {
                    return RvItemMenuCategoryGroupBinding(root as FrameLayout, contentContainer, imageIv, overlayTv)
                }
                idRes = R.id.overlay_tv
            } else {
                idRes = R.id.image_iv
            }
        } else {
            idRes = R.id.content_container
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(idRes))
    }

    companion object {
        val inflater = MenuCategoryGroupInflater()
    }
}
