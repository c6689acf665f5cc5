package app.home2

import app.providers.ColorScheme
import com.dorvono.peppersdk.model.view.ModuleDisplay
import modules.BannerSize
import types.ModuleHeight
import com.dorvono.peppersdk.model.view.ModuleItem
import android.widget.LinearLayout
import android.widget.TextView
import com.elnono.tenants.tenantname.ui.customViews.v4.CTAItemView
import com.elnono.tenants.tenantname.ui.customViews.v4.StaticItemView

/*
 * Setter-style calls the home module factory makes on the CTA item view; each one writes the
 * view's own property, so the same redraw rules apply (active and activeText redraw at once,
 * moduleItem and colorScheme show on the next updateViews).
 */

/** Stores the module item whose title the view shows while inactive. */
fun CTAItemView.setModuleItem(item: ModuleItem?) {
    moduleItem = item
}

/** Stores the colours used for the background, border and title. */
fun CTAItemView.setColorScheme(scheme: ColorScheme?) {
    colorScheme = scheme
}

/** Switches the view between its active and inactive look. */
fun CTAItemView.setActive(isActive: Boolean) {
    active = isActive
}

/** Sets the title shown while the view is active. */
fun CTAItemView.setActiveText(text: CharSequence?) {
    activeText = text
}

/*
 * The static item's text block: the label container is the background behind the lines, and the
 * three lines are the title, subtitle and second subtitle views (so the title line is the same
 * view as titleView).
 */

/** The container behind the text lines, tinted when the item shows an overlay. */
val StaticItemView.backgroundContainer: LinearLayout?
    get() = container

/** The first text line, which shows the item title. */
val StaticItemView.firstLineView: TextView?
    get() = titleView

/** The second text line, which shows the subtitle. */
val StaticItemView.secondLineView: TextView?
    get() = subtitleView

/** The third text line, which shows the second subtitle. */
val StaticItemView.thirdLineView: TextView?
    get() = labelView

/** The banner size class the static item is laid out for; null until a size is set. */
val StaticItemView.layoutType: BannerSize?
    get() = size

/** Sets the banner size class the static item is laid out for. */
fun StaticItemView.setSize(bannerSize: BannerSize?) {
    size = bannerSize
}

/** The banner size class of a module's items, taken from the display's height class. */
val ModuleDisplay.size: BannerSize
    get() = when (height) {
        ModuleHeight.SINGLE, null -> BannerSize.SINGLE
        ModuleHeight.DOUBLE -> BannerSize.DOUBLE
    }
