/*
 * Maps Button views; getHitType is final, so every subclass, CompoundButtonMapper included,
 * reports BUTTON hits.
 */
package app.ui.mapping

import android.view.View
import android.widget.Button
import app.ui.model.HitType

open class ButtonMapper : BaseViewMapper() {
    override fun getViewClass(): Class<*> {
        return Button::class.java
    }

    final override fun getHitType(view: View): HitType {
        return HitType.BUTTON
    }
}
