/*
 * Extends button mapping to CompoundButton views, adding the button drawable after whatever the
 * parent mappers collect.
 */
package app.ui.mapping

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import app.lists.DrawListHelper
import app.ui.model.DrawItem
import app.util.DialogFactory

open class CompoundButtonMapper : ButtonMapper() {
    override fun getViewClass(): Class<*> {
        return CompoundButton::class.java
    }

    override fun collectDrawables(view: View, drawables: ArrayList<DrawItem>) {
        super.collectDrawables(view, drawables)
        // Views that are not CompoundButton keep only the parent's items; otherwise a node built
        // from the button drawable, or null when neither source gives one, goes to
        // DrawListHelper.addItem.
        val compoundButton = view as? CompoundButton ?: return
        // Falls back to the private field when the getter returns null.
        val buttonDrawable = compoundButton.buttonDrawable
            ?: DialogFactory.readField(compoundButton, "mButtonDrawable") as Drawable?
        DrawListHelper.addItem(
            drawables,
            buttonDrawable?.let { DrawableBounds.buildDrawableNode(it, null) }
        )
    }
}
