package app.ui.mapping

import android.widget.RadioButton

/** Maps radio buttons: a compound button whose drawable is the radio circle. */
open class TextViewBase : CompoundButtonMapper() {
    override fun getViewClass(): Class<*> = RadioButton::class.java
}
