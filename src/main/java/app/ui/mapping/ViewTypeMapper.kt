package app.ui.mapping

import android.view.View
import app.ui.model.HitType

/**
 * Base of the mappers of views that can be tapped: besides what they draw, they report what a tap
 * on the view hit, or null for nothing in particular.
 */
abstract class ViewTypeMapper : ViewGroupMapper() {
    open fun getHitType(view: View): HitType? = null
}
